/*
 * Registers the hazard endpoints on the StubServer twice, once for "safety" and once for
 * "quality", each with its own endpoint names and id parameter, plus four picker lists that both
 * kinds share. Both kinds read and change the shared "hazards", "rectifications" and "reviews"
 * lists, telling their hazards apart by the "kind" field. A report adds a hazard in status 1, and
 * a rectification sets the hazard's status to the posted one. A review with status 3 or 4 sets
 * that status on the hazard and on the matched rectification, if there is one. The retrieval,
 * rectification and review lists put the newest record first, and list() wraps the rows in answer
 * 1 under "list".
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.now;
import static stubserver.StubServer.photos;
import static stubserver.StubServer.row;

/**
 * Safety (安全) and quality (质量) hazards: the same flow on the "hazards" records of each kind.
 * A report adds a hazard in status 1 (待整改); a rectification ("rectifications") moves it to 2
 * (待复查); a review ("reviews") of that rectification moves both to 3 (复查不通过) or 4 (复查通过).
 * Also the pickers the report forms share: people, device types and devices, class groups.
 */
class HazardEndpoints {

    static void register(StubServer server) {
        register(server, "safety", "securityCategory", "securityRetrievalByCategory", "getSecurityDetail",
                "saveSecurityDanger", "saveSecurityState", "getSecurityReview", "securityListState",
                "saveSecurityReview", "toNewDangerType", "securityId");
        register(server, "quality", "qualityCategory", "retrievalByCategory", "getQualityDetail",
                "saveQualityDanger", "saveQualityState", "getQualityReview", "qualityListState",
                "saveQualityReview", "toNewType", "qualityId");

        server.endpoint("getProjectUserInfo", p -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonElement e : server.list("users")) {
                JsonObject user = e.getAsJsonObject();
                boolean inProject = false;
                for (JsonElement id : user.getAsJsonArray("projectIds")) inProject |= id.getAsString().equals(p.get("projectId"));
                // user_type 0 asks for everyone, any other value for that user type only.
                if (inProject && ("0".equals(p.get("user_type")) || StubServer.str(user, "userType").equals(p.get("user_type")))) {
                    rows.add(row("id", user.get("id").getAsInt(), "name", StubServer.str(user, "name")));
                }
            }
            return list(rows);
        });
        server.endpoint("getAllDevice", p -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonElement e : server.list("deviceTypes")) {
                rows.add(row("id", e.getAsJsonObject().get("id").getAsInt(), "type", StubServer.str(e.getAsJsonObject(), "type")));
            }
            return list(rows);
        });
        server.endpoint("getDeviceInfo", p -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonElement e : server.list("devices")) {
                JsonObject device = e.getAsJsonObject();
                if (StubServer.str(device, "projectId").equals(p.get("projectId")) && StubServer.str(device, "typeId").equals(p.get("type"))) {
                    rows.add(row("id", device.get("id").getAsInt(), "name", StubServer.str(device, "name")));
                }
            }
            return list(rows);
        });
        server.endpoint("getAllShift", p -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonElement e : server.list("shifts")) {
                // The app reads a class group's id from "deviceId".
                rows.add(row("name", StubServer.str(e.getAsJsonObject(), "name"), "deviceId", StubServer.str(e.getAsJsonObject(), "id")));
            }
            return list(rows);
        });
    }

    private static void register(StubServer server, String kind, String category, String retrieval, String detail,
                                 String saveDanger, String saveState, String review, String listState,
                                 String saveReview, String types, String idParam) {
        server.endpoint(category, p -> {
            int[] counts = new int[5];
            for (JsonObject hazard : hazards(server, kind, p.get("projectId"))) counts[hazard.get("status").getAsInt()]++;
            Map<String, Object> answer = StubServer.answer(1);
            answer.put("show", row("notRectification", counts[1], "rectification", counts[2], "notVerified", counts[3], "verified", counts[4]));
            return answer;
        });
        server.endpoint(retrieval, p -> {
            // type 0 lists every hazard, 1 to 4 those of that status; newest first, pageIndex from 0.
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject hazard : hazards(server, kind, p.get("projectId"))) {
                if (!"0".equals(p.get("type")) && !StubServer.str(hazard, "status").equals(p.get("type"))) continue;
                JsonObject[] floor = server.floor(StubServer.str(hazard, "floor"));
                JsonArray photos = hazard.getAsJsonArray("photos");
                rows.add(0, row("id", StubServer.str(hazard, "id"), "floorIcon", photos.size() > 0 ? photos.get(0).getAsString() : "",
                        "floorOrder", StubServer.str(floor[0], "name"), "floor", StubServer.str(floor[1], "name"),
                        "statusResult", StubServer.str(hazard, "status"), "checkTime", StubServer.str(hazard, "checkTime"),
                        "level", hazard.get("level").getAsInt()));
            }
            int size = Integer.parseInt(p.get("pageSize")), from = Integer.parseInt(p.get("pageIndex")) * size;
            return list(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
        });
        server.endpoint(detail, p -> {
            JsonObject hazard = hazard(server, kind, p.get("Id"));
            if (hazard == null) return StubServer.answer(0);
            JsonObject[] floor = server.floor(StubServer.str(hazard, "floor"));
            List<String> notified = new ArrayList<>();
            for (String id : StubServer.str(hazard, "userNunciatus").split(",")) {
                if (!id.isEmpty()) notified.add(server.userName(id));
            }
            List<String> photos = new ArrayList<>();
            for (JsonElement photo : hazard.getAsJsonArray("photos")) photos.add(photo.getAsString());
            Map<String, Object> show = row("rectificationResult", StubServer.str(hazard, "status"),
                    "checkUser", server.userName(StubServer.str(hazard, "checkUser")),
                    "floorOrder", StubServer.str(floor[0], "name"), "floor", StubServer.str(floor[1], "name"),
                    "type", StubServer.str(hazard, "type"), "device", StubServer.str(hazard, "device"),
                    "area_check", StubServer.str(hazard, "area_check"),
                    "content", StubServer.str(server.find("dangerTypes", "id", StubServer.str(hazard, "content")), "name"),
                    "levelInfluence", StubServer.str(hazard, "levelInfluence"), "checkTime", StubServer.str(hazard, "checkTime"),
                    "deadline", StubServer.str(hazard, "deadline"), "userLiable", server.userName(StubServer.str(hazard, "userLiable")),
                    "find", StubServer.str(server.find("shifts", "id", StubServer.str(hazard, "shift")), "name"),
                    "punishmentFlag", hazard.get("punishmentFlag").getAsInt(), "requirement", StubServer.str(hazard, "requirement"),
                    "user_nunciatus", String.join(",", notified), "photos", photos, "level", StubServer.str(hazard, "level"));
            Map<String, Object> answer = StubServer.answer(1);
            answer.put("show", show);
            return answer;
        });
        server.endpoint(saveDanger, p -> {
            // Every field the report form posts is required; a missing one is refused.
            String[] fields = {"pid", "checkUser", "floor", "area_check", "flag", "deadline", "photos", "requirement",
                    "checkTime", "level", "level_influence", "device", "content", "type", "user_liable", "user_nunciatus", "shift"};
            for (String field : fields) {
                if (!p.containsKey(field)) return StubServer.answer(0);
            }
            JsonObject hazard = new JsonObject();
            hazard.addProperty("id", server.nextId("hazards"));
            hazard.addProperty("kind", kind);
            hazard.addProperty("projectId", Integer.parseInt(p.get("pid")));
            hazard.addProperty("status", 1);
            hazard.addProperty("content", Integer.parseInt(p.get("content")));
            hazard.addProperty("requirement", p.get("requirement"));
            hazard.addProperty("checkUser", Integer.parseInt(p.get("checkUser")));
            hazard.addProperty("userLiable", Integer.parseInt(p.get("user_liable")));
            hazard.addProperty("checkTime", p.get("checkTime"));
            hazard.addProperty("floor", p.get("floor"));
            hazard.addProperty("type", p.get("type"));
            hazard.addProperty("device", p.get("device"));
            hazard.addProperty("area_check", p.get("area_check"));
            hazard.addProperty("level", Integer.parseInt(p.get("level")));
            hazard.addProperty("levelInfluence", p.get("level_influence"));
            hazard.addProperty("deadline", p.get("deadline"));
            hazard.addProperty("shift", p.get("shift"));
            hazard.addProperty("userNunciatus", p.get("user_nunciatus"));
            hazard.addProperty("punishmentFlag", Integer.parseInt(p.get("flag")));
            hazard.add("photos", photos(p.get("photos")));
            server.list("hazards").add(hazard);
            return StubServer.answer(1);
        });
        server.endpoint(saveState, p -> {
            JsonObject hazard = hazard(server, kind, p.get(idParam));
            if (hazard == null || !p.containsKey("photos")) return StubServer.answer(0);
            JsonObject rectify = new JsonObject();
            rectify.addProperty("id", server.nextId("rectifications"));
            rectify.addProperty("hazardId", hazard.get("id").getAsInt());
            rectify.addProperty("status", p.get("status"));
            rectify.addProperty("photos", p.get("photos"));
            rectify.addProperty("time", now());
            rectify.addProperty("userId", p.get("userId"));
            server.list("rectifications").add(rectify);
            hazard.addProperty("status", Integer.parseInt(p.get("status")));
            return StubServer.answer(1);
        });
        server.endpoint(listState, p -> {
            JsonObject hazard = hazard(server, kind, p.get(idParam));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject rectify : rectifications(server, hazard)) {
                rows.add(0, row("id", rectify.get("id").getAsInt(), "status", StubServer.str(rectify, "status"),
                        "photos", StubServer.str(rectify, "photos"), "time", StubServer.str(rectify, "time"),
                        "userName", server.userName(StubServer.str(rectify, "userId"))));
            }
            return list(rows);
        });
        server.endpoint(saveReview, p -> {
            JsonObject hazard = hazard(server, kind, p.get(idParam));
            String status = p.get("status");
            if (hazard == null || !("3".equals(status) || "4".equals(status))) return StubServer.answer(0);
            // rectifyId -1 (a review added from the review records) judges the rectification that
            // waits for review.
            JsonObject rectify = null;
            for (JsonObject r : rectifications(server, hazard)) {
                if (StubServer.str(r, "id").equals(p.get("rectifyId"))
                        || ("-1".equals(p.get("rectifyId")) && "2".equals(StubServer.str(r, "status")))) rectify = r;
            }
            JsonObject record = new JsonObject();
            record.addProperty("id", server.nextId("reviews"));
            record.addProperty("hazardId", hazard.get("id").getAsInt());
            record.addProperty("rectifyId", rectify == null ? -1 : rectify.get("id").getAsInt());
            record.addProperty("status", Integer.parseInt(status));
            record.addProperty("flag", p.get("flag"));
            record.addProperty("illustrate", p.get("content"));
            record.add("photos", photos(p.get("photos")));
            record.addProperty("time", now());
            record.addProperty("userId", p.get("userId"));
            server.list("reviews").add(record);
            if (rectify != null) rectify.addProperty("status", status);
            hazard.addProperty("status", Integer.parseInt(status));
            return StubServer.answer(1);
        });
        server.endpoint(review, p -> {
            JsonObject hazard = hazard(server, kind, p.get(idParam));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonElement e : server.list("reviews")) {
                JsonObject record = e.getAsJsonObject();
                if (hazard == null || !StubServer.str(record, "hazardId").equals(StubServer.str(hazard, "id"))) continue;
                JsonObject rectify = server.find("rectifications", "id", StubServer.str(record, "rectifyId"));
                List<String> photos = new ArrayList<>();
                for (JsonElement photo : record.getAsJsonArray("photos")) photos.add(photo.getAsString());
                rows.add(0, row("illustrate", StubServer.str(record, "illustrate"), "status", record.get("status").getAsInt(),
                        "photo", photos, "reviewTime", StubServer.str(record, "time"),
                        "reviewUser", server.userName(StubServer.str(record, "userId")),
                        "rectify", rectify == null ? null : row("userName", server.userName(StubServer.str(rectify, "userId")),
                                "time", StubServer.str(rectify, "time"), "status", StubServer.str(rectify, "status"),
                                "resultPhotos", photos(StubServer.str(rectify, "photos")))));
            }
            return list(rows);
        });
        server.endpoint(types, p -> {
            // The root level for an empty id, else the children of that category; none means a leaf.
            String parent = p.get("id") == null || p.get("id").isEmpty() ? "0" : p.get("id");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonElement e : server.list("dangerTypes")) {
                JsonObject type = e.getAsJsonObject();
                if (StubServer.str(type, "kind").equals(kind) && StubServer.str(type, "parentId").equals(parent)) {
                    rows.add(row("id", type.get("id").getAsInt(), "name", StubServer.str(type, "name")));
                }
            }
            return list(rows);
        });
    }

    private static List<JsonObject> hazards(StubServer server, String kind, String projectId) {
        List<JsonObject> hazards = server.where("hazards", "projectId", projectId);
        hazards.removeIf(hazard -> !kind.equals(StubServer.str(hazard, "kind")));
        return hazards;
    }

    private static JsonObject hazard(StubServer server, String kind, String id) {
        JsonObject hazard = server.find("hazards", "id", id);
        return hazard != null && kind.equals(StubServer.str(hazard, "kind")) ? hazard : null;
    }

    private static List<JsonObject> rectifications(StubServer server, JsonObject hazard) {
        return hazard == null ? new ArrayList<>() : server.where("rectifications", "hazardId", StubServer.str(hazard, "id"));
    }

    private static Map<String, Object> list(List<Map<String, Object>> rows) {
        Map<String, Object> answer = StubServer.answer(1);
        answer.put("list", new ArrayList<>(rows));
        return answer;
    }
}
