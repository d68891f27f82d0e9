package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * RFID labels on devices: looking a label up, binding it to one of the project's devices (资产绑定)
 * and returning it (资产归还); and the security patrol (安保巡检) records made by scanning a bound
 * label. A label number is the tag id in upper-case hex; "rfidDevices" records hold the label they
 * are bound to ("" when none), "securityPatrols" the patrol records.
 */
class RfidDeviceEndpoints {

    static void register(StubServer server) {
        // A label the data doesn't know is unbound: status 1 still, with empty fields.
        server.endpoint("getRfidDeviceByNo", p -> {
            Map<String, Object> answer = StubServer.answer(1);
            answer.put("data", deviceData(server, bound(server, p.get("labelNo"))));
            return answer;
        });
        // The project's devices that carry no label yet.
        server.endpoint("getRfidDeviceList", p -> {
            List<Object> rows = new ArrayList<>();
            for (JsonElement e : server.list("rfidDevices")) {
                JsonObject device = e.getAsJsonObject();
                if (StubServer.str(device, "projectId").equals(p.get("projectId"))
                        && StubServer.str(device, "labelNo").isEmpty()) {
                    rows.add(deviceData(server, device));
                }
            }
            Map<String, Object> answer = StubServer.answer(1);
            answer.put("data", rows);
            return answer;
        });
        server.endpoint("bindLabelNo", p -> {
            JsonObject device = server.find("rfidDevices", "id", p.get("deviceId"));
            String labelNo = p.getOrDefault("labelNo", "");
            boolean ok = device != null && StubServer.str(device, "projectId").equals(p.get("projectId"))
                    && StubServer.str(device, "labelNo").isEmpty() && !labelNo.isEmpty() && bound(server, labelNo) == null;
            if (ok) device.addProperty("labelNo", labelNo);
            Map<String, Object> answer = StubServer.answer(1);
            answer.put("isSuccess", ok ? 1 : 0);
            return answer;
        });
        server.endpoint("deviceReturn", p -> {
            JsonObject device = bound(server, p.get("labelNo"));
            boolean ok = device != null && StubServer.str(device, "projectId").equals(p.get("projectId"));
            if (ok) device.addProperty("labelNo", "");
            Map<String, Object> answer = StubServer.answer(1);
            answer.put("isSuccess", ok ? 1 : 0);
            return answer;
        });

        server.endpoint("showInspectRfidCount", p -> {
            Map<String, Object> answer = StubServer.answer(1);
            answer.put("show", patrols(server, p).size());
            return answer;
        });
        // Pages (pageIndex from 0) of the user's patrols in the project, newest first.
        server.endpoint("showInspectRfidList", p -> {
            List<JsonObject> patrols = patrols(server, p);
            int size = Integer.parseInt(p.get("pageSize"));
            int from = Math.min(patrols.size(), Integer.parseInt(p.get("pageIndex")) * size);
            List<Object> rows = new ArrayList<>();
            for (JsonObject patrol : patrols.subList(from, Math.min(patrols.size(), from + size))) {
                rows.add(patrolRow(server, patrol));
            }
            Map<String, Object> answer = StubServer.answer(1);
            answer.put("list", rows);
            return answer;
        });
        // Only a bound label can be patrolled.
        server.endpoint("insertInspectContent", p -> {
            if (bound(server, p.get("labelNo")) == null) return StubServer.answer(0);
            JsonObject patrol = new JsonObject();
            patrol.addProperty("id", server.nextId("securityPatrols"));
            patrol.addProperty("projectId", Integer.valueOf(p.get("projectId")));
            patrol.addProperty("labelNo", p.get("labelNo"));
            patrol.addProperty("addr", p.get("addr"));
            patrol.addProperty("timeCheck", p.get("timeCheck"));
            patrol.addProperty("checkUserId", Integer.valueOf(p.get("checkUserId")));
            server.list("securityPatrols").add(patrol);
            return StubServer.answer(1);
        });
        // The latest patrol of the label.
        server.endpoint("showInspectRfid", p -> {
            JsonObject latest = null;
            for (JsonElement e : server.list("securityPatrols")) {
                JsonObject patrol = e.getAsJsonObject();
                if (StubServer.str(patrol, "labelNo").equals(p.get("labelNo"))
                        && (latest == null || patrol.get("id").getAsInt() > latest.get("id").getAsInt())) {
                    latest = patrol;
                }
            }
            Map<String, Object> answer = StubServer.answer(latest == null ? 0 : 1);
            answer.put("show", patrolRow(server, latest));
            return answer;
        });
    }

    /** The device the label is bound to, or null. */
    static JsonObject bound(StubServer server, String labelNo) {
        return labelNo == null || labelNo.isEmpty() ? null : server.find("rfidDevices", "labelNo", labelNo);
    }

    /** A device as the app's models read it; all fields "" for none. */
    static Map<String, Object> deviceData(StubServer server, JsonObject device) {
        JsonObject project = device == null ? null : server.find("projects", "id", StubServer.str(device, "projectId"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", StubServer.str(device, "id"));
        data.put("deviceName", StubServer.str(device, "name"));
        data.put("pName", StubServer.str(project, "name"));
        data.put("addr", StubServer.str(project, "addr"));
        for (String field : new String[]{"clientUnit", "rentalUnit", "constructionUnit", "installationUnit",
                "settleHeight", "settlePosition", "requisitionId"}) {
            data.put(field, StubServer.str(device, field));
        }
        return data;
    }

    private static List<JsonObject> patrols(StubServer server, Map<String, String> p) {
        List<JsonObject> patrols = new ArrayList<>();
        for (JsonElement e : server.list("securityPatrols")) {
            JsonObject patrol = e.getAsJsonObject();
            if (StubServer.str(patrol, "projectId").equals(p.get("projectId"))
                    && StubServer.str(patrol, "checkUserId").equals(p.get("userId"))) {
                patrols.add(0, patrol);
            }
        }
        return patrols;
    }

    private static Map<String, Object> patrolRow(StubServer server, JsonObject patrol) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("labelNo", StubServer.str(patrol, "labelNo"));
        row.put("addr", StubServer.str(patrol, "addr"));
        row.put("timeCheck", StubServer.str(patrol, "timeCheck"));
        row.put("checkUser", server.userName(StubServer.str(patrol, "checkUserId")));
        return row;
    }
}
