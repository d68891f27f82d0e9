/*
 * Connects ProjectDetailActivity's view fields to the views in its layout and releases them again.
 * The constructor looks up every id under a source view, by default the window's decor view, and
 * assigns the typed result to the matching field; unbind later sets each of those fields back to
 * null. Binding needs setContentView to have run first, and unbind may run only once per binding.
 */
package com.example.retygu.smartSite.activity.projectDetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.retygu.R;

public class ProjectDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only between construction and unbind; a null target marks the binding as
   * cleared.
   */
  private ProjectDetailActivity target;

  /**
   * Uses the activity's whole window as the search root, so views anywhere in the set content view
   * can be found.
   */
  @UiThread
  public ProjectDetailActivity_ViewBinding(ProjectDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup requires the id to exist under source with the stated type; otherwise
   * findRequiredViewAsType throws, and the quoted field name identifies the failing binding in
   * that error.
   */
  @UiThread
  public ProjectDetailActivity_ViewBinding(ProjectDetailActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.picture = Utils.findRequiredViewAsType(source, R.id.detail_project_picture, "field 'picture'", ImageView.class);
    target.projectName = Utils.findRequiredViewAsType(source, R.id.detail_project_name, "field 'projectName'", TextView.class);
    target.constructionAddress = Utils.findRequiredViewAsType(source, R.id.detail_construction_address, "field 'constructionAddress'", TextView.class);
    target.investType = Utils.findRequiredViewAsType(source, R.id.detail_invest_type, "field 'investType'", TextView.class);
    target.professional = Utils.findRequiredViewAsType(source, R.id.detail_project_professional, "field 'professional'", TextView.class);
    target.contractDate = Utils.findRequiredViewAsType(source, R.id.detail_contract_date, "field 'contractDate'", TextView.class);
    target.workDate = Utils.findRequiredViewAsType(source, R.id.detail_work_date, "field 'workDate'", TextView.class);
    target.projectTime = Utils.findRequiredViewAsType(source, R.id.detail_project_time, "field 'projectTime'", TextView.class);
    target.structType = Utils.findRequiredViewAsType(source, R.id.detail_struct_type, "field 'structType'", TextView.class);
    target.projectsArea = Utils.findRequiredViewAsType(source, R.id.detail_projects_area, "field 'projectsArea'", TextView.class);
    target.scale = Utils.findRequiredViewAsType(source, R.id.detail_scale, "field 'scale'", TextView.class);
    target.industryConstitute = Utils.findRequiredViewAsType(source, R.id.detail_industry_constitute, "field 'industryConstitute'", TextView.class);
    target.projectPrice = Utils.findRequiredViewAsType(source, R.id.detail_project_price, "field 'projectPrice'", TextView.class);
    target.buildArea = Utils.findRequiredViewAsType(source, R.id.detail_build_area, "field 'buildArea'", TextView.class);
    target.supervisor = Utils.findRequiredViewAsType(source, R.id.detail_supervisor, "field 'supervisor'", TextView.class);
    target.construction = Utils.findRequiredViewAsType(source, R.id.detail_construction, "field 'construction'", TextView.class);
    target.design = Utils.findRequiredViewAsType(source, R.id.detail_design, "field 'design'", TextView.class);
    target.projectAbstract = Utils.findRequiredViewAsType(source, R.id.detail_project_abstract, "field 'projectAbstract'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectDetailActivity target = this.target;
    // A second call finds target already null and fails with IllegalStateException instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset here, one to one, so adding a view binding needs
    // a line in both places.
    target.title = null;
    target.picture = null;
    target.projectName = null;
    target.constructionAddress = null;
    target.investType = null;
    target.professional = null;
    target.contractDate = null;
    target.workDate = null;
    target.projectTime = null;
    target.structType = null;
    target.projectsArea = null;
    target.scale = null;
    target.industryConstitute = null;
    target.projectPrice = null;
    target.buildArea = null;
    target.supervisor = null;
    target.construction = null;
    target.design = null;
    target.projectAbstract = null;
  }
}
