/*
 * Serves the login, the project header and the role menu from the StubServer's "users",
 * "projects", "roles", "hazards", "rfidDevices" and "rfidInspections" lists. A failed login or an
 * unknown project gives answer 0. The header counts each kind's hazards whose status is not 4, and
 * the project's labelled RFID devices that no inspection names.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The start of the app: the login, the home header's project figures and the menu the user's role
 * grants.
 */
class HomeEndpoints {

    static void register(StubServer server) {
        server.endpoint("login", p -> {
            JsonObject user = server.find("users", "userName", p.get("userName"));
            if (user == null || !StubServer.str(user, "password").equals(p.get("password"))) return StubServer.answer(0);
            List<Map<String, Object>> projects = new ArrayList<>();
            for (JsonElement id : user.getAsJsonArray("projectIds")) {
                Map<String, Object> project = new LinkedHashMap<>();
                project.put("id", id.getAsInt());
                project.put("name", StubServer.str(server.find("projects", "id", id.getAsString()), "name"));
                projects.add(project);
            }
            Map<String, Object> userInfo = new LinkedHashMap<>();
            for (String field : new String[]{"id", "name", "userType", "depth"}) userInfo.put(field, user.get(field));
            userInfo.put("projectInfoList", projects);
            Map<String, Object> answer = StubServer.answer(1);
            answer.put("userInfo", userInfo);
            return answer;
        });
        server.endpoint("getProjectInfo", p -> {
            JsonObject project = server.find("projects", "id", p.get("projectId"));
            if (project == null) return StubServer.answer(0);
            Map<String, Object> data = new LinkedHashMap<>();
            for (String field : new String[]{"name", "accompulishPercent", "kind", "shift", "warterQuality", "powerQuality"}) {
                data.put(field, project.get(field));
            }
            data.put("unSecurityNum", unfixedHazards(server, p.get("projectId"), "safety"));
            data.put("unQualityNum", unfixedHazards(server, p.get("projectId"), "quality"));
            // A project's RFID devices with a label that no inspection of the project names yet.
            int unInspected = 0;
            for (JsonElement e : server.list("rfidDevices")) {
                JsonObject device = e.getAsJsonObject();
                String labelNo = StubServer.str(device, "labelNo");
                if (StubServer.str(device, "projectId").equals(p.get("projectId")) && !labelNo.isEmpty()
                        && !inspected(server, p.get("projectId"), labelNo)) unInspected++;
            }
            data.put("unInspectRfidNum", unInspected);
            Map<String, Object> answer = StubServer.answer(1);
            answer.put("data", data);
            return answer;
        });
        server.endpoint("getUserRole", p -> {
            JsonObject user = server.find("users", "id", p.get("userId"));
            JsonObject role = user == null ? null : server.find("roles", "id", StubServer.str(user, "roleId"));
            List<Map<String, Object>> list = new ArrayList<>();
            if (role != null) {
                for (JsonElement name : role.getAsJsonArray("menu")) list.add(menuEntry(name.getAsString(), role));
            }
            // The app reads an empty first name as "no menu granted".
            if (list.isEmpty()) list.add(menuEntry("", role));
            Map<String, Object> answer = StubServer.answer(1);
            answer.put("list", list);
            return answer;
        });
    }

    /** Hazards of the project and kind not yet passed on review (status 4). */
    private static int unfixedHazards(StubServer server, String projectId, String kind) {
        int count = 0;
        for (JsonElement e : server.list("hazards")) {
            JsonObject hazard = e.getAsJsonObject();
            if (StubServer.str(hazard, "projectId").equals(projectId) && kind.equals(StubServer.str(hazard, "kind"))
                    && hazard.get("status").getAsInt() != 4) count++;
        }
        return count;
    }

    private static boolean inspected(StubServer server, String projectId, String labelNo) {
        for (JsonElement e : server.list("rfidInspections")) {
            JsonObject inspection = e.getAsJsonObject();
            if (StubServer.str(inspection, "projectId").equals(projectId) && labelNo.equals(StubServer.str(inspection, "labelNo"))) return true;
        }
        return false;
    }

    private static Map<String, Object> menuEntry(String name, JsonObject role) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("name", name);
        entry.put("roleType", role == null ? 0 : role.get("roleType").getAsInt());
        return entry;
    }
}
