package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.now;
import static stubserver.StubServer.photos;
import static stubserver.StubServer.row;

/**
 * RFID inspections (RFID巡检): a scanned label's device is checked item by item ("rfidContents" of
 * the device); each inspection is kept in "rfidInspections" with the result of every item
 * (0 无此项, 1 合格, 2 不合格). The hazard filed for failed items ("rfidChecks") starts in status 1
 * (待整改); a rectification ("rfidRectifies") moves it to 2 (已整改未复查); a review ("rfidReviews")
 * of that rectification moves both to 3 (复查不通过) or 4 (复查通过).
 */
class RfidExamineEndpoints {

    private static final String[] STATUS_NAMES = {"", "待整改", "已整改未复查", "复查不通过", "复查通过"};

    static void register(StubServer server) {
        server.endpoint("getRfidDeviceCheckNum", p -> {
            int[] counts = new int[5];
            for (JsonObject check : server.where("rfidChecks", "projectId", p.get("projectId"))) counts[check.get("status").getAsInt()]++;
            Map<String, Object> answer = StubServer.answer(1);
            answer.put("data", row("totalCount", server.where("rfidInspections", "projectId", p.get("projectId")).size(),
                    "notRectification", counts[1], "notVerified", counts[2], "rectification", counts[3], "rectificated", counts[4]));
            return answer;
        });
        // type 0 lists the inspections (巡查履历), 1 to 4 the hazards of that status; newest first,
        // pageIndex is the offset of the first row.
        server.endpoint("getRfidDeviceCheckList", p -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            if ("0".equals(p.get("type"))) {
                for (JsonObject inspection : server.where("rfidInspections", "projectId", p.get("projectId"))) {
                    JsonObject check = server.find("rfidChecks", "inspectId", StubServer.str(inspection, "id"));
                    String status = check != null ? STATUS_NAMES[check.get("status").getAsInt()]
                            : inspection.get("rStatus").getAsInt() == 2 ? "合格" : "不合格";
                    rows.add(0, row("id", inspection.get("id").getAsInt(), "labelNo", StubServer.str(inspection, "labelNo"),
                            "device_name", StubServer.str(server.find("rfidDevices", "id", StubServer.str(inspection, "deviceId")), "name"),
                            "status", status, "timeCheck", StubServer.str(inspection, "timeCheck"), "photo", "", "level", 0));
                }
            } else {
                for (JsonObject check : server.where("rfidChecks", "projectId", p.get("projectId"))) {
                    if (!StubServer.str(check, "status").equals(p.get("type"))) continue;
                    JsonArray photos = check.getAsJsonArray("photos");
                    rows.add(0, row("id", check.get("id").getAsInt(), "labelNo", StubServer.str(check, "labelNo"),
                            "device_name", StubServer.str(check, "deviceName"), "status", STATUS_NAMES[check.get("status").getAsInt()],
                            "timeCheck", StubServer.str(check, "timeCheck"), "photo", photos.size() > 0 ? photos.get(0).getAsString() : "",
                            "level", check.get("level").getAsInt()));
                }
            }
            int from = Math.min(rows.size(), Integer.parseInt(p.get("pageIndex")));
            Map<String, Object> answer = StubServer.answer(1);
            answer.put("data", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + Integer.parseInt(p.get("pageSize"))))));
            return answer;
        });
        // The check items of the device the label is bound to.
        server.endpoint("getRfidContentList", p -> {
            JsonObject device = RfidDeviceEndpoints.bound(server, p.get("labelNo"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonElement e : server.list("rfidContents")) {
                JsonObject item = e.getAsJsonObject();
                if (device != null && StubServer.str(item, "deviceId").equals(StubServer.str(device, "id"))) {
                    rows.add(row("id", item.get("id").getAsInt(), "content", StubServer.str(item, "content")));
                }
            }
            Map<String, Object> answer = StubServer.answer(1);
            answer.put("data", rows);
            return answer;
        });
        server.endpoint("addShowRfidInspectContent", p -> {
            JsonObject inspection = server.find("rfidInspections", "id", p.get("id"));
            List<Map<String, Object>> rows = new ArrayList<>();
            if (inspection != null) {
                for (JsonElement e : inspection.getAsJsonArray("details")) {
                    JsonObject detail = e.getAsJsonObject();
                    rows.add(row("item", StubServer.str(server.find("rfidContents", "id", StubServer.str(detail, "itemId")), "content"),
                            "status", detail.get("status").getAsInt()));
                }
            }
            Map<String, Object> answer = StubServer.answer(1);
            answer.put("list", rows);
            return answer;
        });
        // Only a label bound to a device of the project can be inspected.
        server.endpoint("addRfidInspect", p -> {
            JsonObject device = RfidDeviceEndpoints.bound(server, p.get("labelNo"));
            Map<String, Object> answer = StubServer.answer(1);
            if (device == null || !StubServer.str(device, "projectId").equals(p.get("pid"))) {
                answer.put("isSuccess", 0);
                return answer;
            }
            JsonObject inspection = new JsonObject();
            inspection.addProperty("id", server.nextId("rfidInspections"));
            inspection.addProperty("projectId", Integer.parseInt(p.get("pid")));
            inspection.addProperty("labelNo", p.get("labelNo"));
            inspection.addProperty("deviceId", device.get("id").getAsInt());
            inspection.addProperty("userId", Integer.parseInt(p.get("checkUser")));
            inspection.addProperty("timeCheck", now());
            inspection.addProperty("rStatus", Integer.parseInt(p.get("rStatus")));
            inspection.addProperty("area", p.get("area"));
            inspection.add("details", JsonParser.parseString(p.get("detailStr")));
            server.list("rfidInspections").add(inspection);
            answer.put("isSuccess", 1);
            answer.put("inspectId", inspection.get("id").getAsInt());
            return answer;
        });
        // The hazard of an inspection's failed items.
        server.endpoint("addRfidCheckInfo", p -> {
            JsonObject inspection = server.find("rfidInspections", "id", p.get("rfid_id"));
            Map<String, Object> answer = StubServer.answer(1);
            if (inspection == null || !StubServer.str(inspection, "labelNo").equals(p.get("label_no"))
                    || !StubServer.str(inspection, "projectId").equals(p.get("pid"))) {
                answer.put("isSuccess", 0);
                return answer;
            }
            JsonObject check = new JsonObject();
            check.addProperty("id", server.nextId("rfidChecks"));
            check.addProperty("projectId", Integer.parseInt(p.get("pid")));
            check.addProperty("inspectId", inspection.get("id").getAsInt());
            check.addProperty("labelNo", p.get("label_no"));
            check.addProperty("deviceName", StubServer.str(server.find("rfidDevices", "id", StubServer.str(inspection, "deviceId")), "name"));
            check.addProperty("status", 1);
            check.addProperty("areaCheck", p.get("area_check"));
            check.addProperty("level", Integer.parseInt(p.get("level")));
            check.addProperty("levelInfluence", Integer.parseInt(p.get("level_influence")));
            check.addProperty("timeCheck", p.get("time_check"));
            check.addProperty("deadline", p.get("deadline"));
            check.addProperty("userCheck", Integer.parseInt(p.get("user_check")));
            check.addProperty("userLiable", Integer.parseInt(p.get("user_liable")));
            check.addProperty("userNunciatus", p.get("user_nunciatus"));
            check.addProperty("punishmentFlag", Integer.parseInt(p.get("punishment_flag")));
            check.addProperty("requirement", p.get("requirement"));
            check.add("photos", photos(p.get("photoPath")));
            check.add("details", JsonParser.parseString(p.get("detailStr")));
            server.list("rfidChecks").add(check);
            answer.put("isSuccess", 1);
            return answer;
        });
        server.endpoint("getRfidCheckDetailInfo", p -> {
            JsonObject check = server.find("rfidChecks", "id", p.get("checkId"));
            if (check == null) return StubServer.answer(0);
            List<String> notified = new ArrayList<>();
            for (String id : StubServer.str(check, "userNunciatus").split(",")) {
                if (!id.isEmpty()) notified.add(server.userName(id));
            }
            // The failed items.
            List<String> items = new ArrayList<>();
            for (JsonElement e : check.getAsJsonArray("details")) {
                JsonObject detail = e.getAsJsonObject();
                if (detail.get("status").getAsInt() == 2) {
                    items.add(StubServer.str(server.find("rfidContents", "id", StubServer.str(detail, "itemId")), "content"));
                }
            }
            List<String> photos = new ArrayList<>();
            for (JsonElement photo : check.getAsJsonArray("photos")) photos.add(photo.getAsString());
            Map<String, Object> answer = StubServer.answer(1);
            answer.put("data", row("user_check", check.get("userCheck").getAsInt(),
                    "user_check_name", server.userName(StubServer.str(check, "userCheck")),
                    "status", STATUS_NAMES[check.get("status").getAsInt()], "label_no", StubServer.str(check, "labelNo"),
                    "type", 0, "device_name", StubServer.str(check, "deviceName"), "area_check", StubServer.str(check, "areaCheck"),
                    "level", check.get("level").getAsInt(), "level_influence", check.get("levelInfluence").getAsInt(),
                    "time_check", StubServer.str(check, "timeCheck"), "deadline", StubServer.str(check, "deadline"),
                    "user_liable_name", server.userName(StubServer.str(check, "userLiable")), "shift_name", "",
                    "user_nunciatus_name", String.join(",", notified), "punishment_flag", check.get("punishmentFlag").getAsInt(),
                    "requirement", StubServer.str(check, "requirement"), "itemList", items, "photoPathList", photos));
            return answer;
        });
        // A rectification (整改) of the hazard.
        server.endpoint("updateCheckStatus", p -> {
            JsonObject check = server.find("rfidChecks", "id", p.get("checkId"));
            Map<String, Object> answer = StubServer.answer(1);
            if (check == null || photos(p.getOrDefault("photos", "")).size() == 0) {
                answer.put("isSuccess", 0);
                return answer;
            }
            JsonObject rectify = new JsonObject();
            rectify.addProperty("id", server.nextId("rfidRectifies"));
            rectify.addProperty("checkId", check.get("id").getAsInt());
            rectify.addProperty("userId", Integer.parseInt(p.get("userId")));
            rectify.addProperty("time", now());
            rectify.addProperty("photos", String.join(",", p.get("photos").split(",")));
            rectify.addProperty("status", "2");
            server.list("rfidRectifies").add(rectify);
            check.addProperty("status", 2);
            answer.put("isSuccess", 1);
            return answer;
        });
        server.endpoint("rfidListState", p -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject rectify : server.where("rfidRectifies", "checkId", p.get("rfidId"))) {
                rows.add(0, row("id", rectify.get("id").getAsInt(), "status", StubServer.str(rectify, "status"),
                        "photos", StubServer.str(rectify, "photos"), "time", StubServer.str(rectify, "time"),
                        "userName", server.userName(StubServer.str(rectify, "userId"))));
            }
            Map<String, Object> answer = StubServer.answer(1);
            answer.put("list", rows);
            return answer;
        });
        // A review (复查) of the hazard's rectification: rectifyId -1 (a review added from the
        // review records) judges the rectification that waits for review.
        server.endpoint("addRfidReviewInfo", p -> {
            JsonObject check = server.find("rfidChecks", "id", p.get("checkId"));
            String status = p.get("status");
            Map<String, Object> answer = StubServer.answer(1);
            if (check == null || !("3".equals(status) || "4".equals(status))) {
                answer.put("isSuccess", 0);
                return answer;
            }
            JsonObject rectify = null;
            for (JsonObject r : server.where("rfidRectifies", "checkId", p.get("checkId"))) {
                if (StubServer.str(r, "id").equals(p.get("rectifyId"))
                        || ("-1".equals(p.get("rectifyId")) && "2".equals(StubServer.str(r, "status")))) rectify = r;
            }
            JsonObject review = new JsonObject();
            review.addProperty("id", server.nextId("rfidReviews"));
            review.addProperty("checkId", check.get("id").getAsInt());
            review.addProperty("rectifyId", rectify == null ? -1 : rectify.get("id").getAsInt());
            review.addProperty("userId", Integer.parseInt(p.get("userId")));
            review.addProperty("status", Integer.parseInt(status));
            review.addProperty("isPunish", Integer.parseInt(p.get("isPunish")));
            review.addProperty("illustrate", p.get("illustrate"));
            review.add("photos", photos(p.get("photoPath")));
            review.addProperty("time", now());
            server.list("rfidReviews").add(review);
            if (rectify != null) rectify.addProperty("status", status);
            check.addProperty("status", Integer.parseInt(status));
            answer.put("isSuccess", 1);
            return answer;
        });
        server.endpoint("getRfidReviewList", p -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonElement e : server.list("rfidReviews")) {
                JsonObject review = e.getAsJsonObject();
                if (!StubServer.str(review, "checkId").equals(p.get("checkId"))) continue;
                JsonObject rectify = server.find("rfidRectifies", "id", StubServer.str(review, "rectifyId"));
                List<String> photos = new ArrayList<>();
                for (JsonElement photo : review.getAsJsonArray("photos")) photos.add(photo.getAsString());
                List<String> resultPhotos = new ArrayList<>();
                for (JsonElement photo : photos(StubServer.str(rectify, "photos"))) resultPhotos.add(photo.getAsString());
                rows.add(0, row("review_user", server.userName(StubServer.str(review, "userId")),
                        "illustrate", StubServer.str(review, "illustrate"),
                        "status", review.get("status").getAsInt() == 4 ? "合格" : "不合格",
                        "review_time", StubServer.str(review, "time"), "photoList", photos,
                        "rectify", rectify == null ? null : row("userName", server.userName(StubServer.str(rectify, "userId")),
                                "time", StubServer.str(rectify, "time"), "status", StubServer.str(rectify, "status"),
                                "resultPhotos", resultPhotos)));
            }
            Map<String, Object> answer = StubServer.answer(1);
            answer.put("data", rows);
            return answer;
        });
    }
}
