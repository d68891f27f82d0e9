package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The project's own pages: overview (工程概述) and work reminders (工作提醒), and the photo upload
 * that every form shares.
 */
class ProjectEndpoints {

    /** Hazard status codes 1 to 4, as the work reminders name them. */
    static final String[] STATUS_NAMES = {"", "待整改", "已整改未复查", "复查不通过", "复查通过"};

    static void register(StubServer server) {
        server.endpoint("getProjectOverview", p -> {
            Map<String, Object> answer = StubServer.answer(1);
            JsonObject project = server.find("projects", "id", p.get("projectId"));
            if (project == null) return StubServer.answer(0);
            answer.put("data", project);
            return answer;
        });
        server.endpoint("getProjectDangerInfo", p -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonElement e : server.list("hazards")) {
                JsonObject hazard = e.getAsJsonObject();
                if (!StubServer.str(hazard, "projectId").equals(p.get("projectId"))) continue;
                Map<String, Object> row = new java.util.LinkedHashMap<>();
                row.put("danger_kind", StubServer.str(server.find("dangerTypes", "id", StubServer.str(hazard, "content")), "name"));
                row.put("name", StubServer.str(hazard, "requirement"));
                row.put("user_check", server.userName(StubServer.str(hazard, "checkUser")));
                row.put("user_liable", server.userName(StubServer.str(hazard, "userLiable")));
                row.put("time_check", StubServer.str(hazard, "checkTime"));
                row.put("status", STATUS_NAMES[hazard.get("status").getAsInt()]);
                rows.add(row);
            }
            Map<String, Object> answer = StubServer.answer(1);
            answer.put("data", rows);
            return answer;
        });
        server.endpoint("fileUpload", p -> {
            Map<String, Object> answer = StubServer.answer(p.containsKey("file") ? 1 : 0);
            answer.put("resultData", p.get("file"));
            return answer;
        });
    }
}
