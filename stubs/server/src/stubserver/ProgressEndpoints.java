package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 项目进展: the buildings and floors of a project, its progress records ("schedules", filed under a
 * floor), the construction task of each floor ("scheduleTasks") and the weather pages of the
 * new-record form.
 */
class ProgressEndpoints {

    static void register(StubServer server) {
        server.endpoint("getProjectScheduleParent", p -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject building : server.where("buildings", "projectId", p.get("projectId"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", building.get("id").getAsInt());
                row.put("name", StubServer.str(building, "name"));
                rows.add(row);
            }
            Map<String, Object> answer = StubServer.answer(1);
            answer.put("data", rows);
            return answer;
        });
        server.endpoint("getAllFloor", p -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject building : server.where("buildings", "projectId", p.get("projectId"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("name", StubServer.str(building, "name"));
                row.put("floors", building.get("floors"));
                rows.add(row);
            }
            Map<String, Object> answer = StubServer.answer(1);
            answer.put("list", rows);
            return answer;
        });
        server.endpoint("getProjectSchedule", p -> {
            // The records of the building's floors in the month, newest first, one page of them.
            List<JsonObject> records = new ArrayList<>();
            for (JsonElement e : server.list("schedules")) {
                JsonObject record = e.getAsJsonObject();
                JsonObject building = server.floor(StubServer.str(record, "floorId"))[0];
                if (building != null && StubServer.str(building, "id").equals(p.get("buildingId"))
                        && StubServer.str(record, "photoTime").startsWith(p.get("searchMonth"))) {
                    records.add(record);
                }
            }
            records.sort((a, b) -> StubServer.str(b, "photoTime").compareTo(StubServer.str(a, "photoTime")));
            int size = Integer.parseInt(p.get("pageSize"));
            int from = Integer.parseInt(p.get("pageNum")) * size;
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject record : records.subList(Math.min(from, records.size()), Math.min(from + size, records.size()))) {
                JsonObject[] floor = server.floor(StubServer.str(record, "floorId"));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("taskId", record.get("id").getAsInt());
                row.put("photo", StubServer.str(record, "photoPath").split(",")[0]);
                row.put("describe", StubServer.str(record, "describe"));
                row.put("name", StubServer.str(floor[0], "name"));
                row.put("floor", StubServer.str(floor[1], "name"));
                row.put("photo_time", StubServer.str(record, "photoTime"));
                rows.add(row);
            }
            Map<String, Object> answer = StubServer.answer(1);
            answer.put("data", rows);
            return answer;
        });
        server.endpoint("getProjectScheduleDetail", p -> {
            JsonObject record = server.find("schedules", "id", p.get("taskId"));
            if (record == null) return StubServer.answer(0);
            String floorId = StubServer.str(record, "floorId");
            JsonObject[] floor = server.floor(floorId);
            JsonObject task = server.find("scheduleTasks", "floorId", floorId);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("task_name", task != null ? StubServer.str(task, "name")
                    : StubServer.str(floor[0], "name") + StubServer.str(floor[1], "name"));
            data.put("photo_user", server.userName(StubServer.str(record, "userId")));
            for (String field : new String[]{"status_name", "begin_date_plan", "end_date_plan", "begin_date_actual",
                    "end_date_actual", "process_status", "reason", "deviation"}) {
                data.put(field, StubServer.str(task, field));
            }
            for (String field : new String[]{"weather", "temperature", "wind", "describe"}) {
                data.put(field, StubServer.str(record, field));
            }
            data.put("all_photo", Arrays.asList(StubServer.str(record, "photoPath").split(",")));
            Map<String, Object> answer = StubServer.answer(1);
            answer.put("data", data);
            return answer;
        });
        server.endpoint("addProjectScheduleInfo", p -> {
            // taskId is the id of the floor the record is filed under.
            Map<String, Object> answer = StubServer.answer(1);
            if (server.floor(p.get("taskId"))[1] == null) {
                answer.put("isSuccess", 0);
                return answer;
            }
            JsonObject record = new JsonObject();
            record.addProperty("id", server.nextId("schedules"));
            record.addProperty("floorId", Integer.parseInt(p.get("taskId")));
            record.addProperty("userId", Integer.parseInt(p.get("userId")));
            for (String field : new String[]{"describe", "weather", "temperature", "wind", "photoTime", "photoPath"}) {
                record.addProperty(field, p.get(field));
            }
            server.list("schedules").add(record);
            answer.put("isSuccess", 1);
            return answer;
        });
        // The weather pages, by city code: /weather/sk/101190501.html and /weather/cityinfo/...
        server.page("/weather/sk/", rest -> weather(server, rest, "temp", "WS"));
        server.page("/weather/cityinfo/", rest -> weather(server, rest, "weather", "temp1"));
    }

    private static Object weather(StubServer server, String page, String... fields) {
        JsonObject city = server.find("weather", "cityid", page.replace(".html", ""));
        if (city == null) return null;
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("city", StubServer.str(city, "city"));
        info.put("cityid", StubServer.str(city, "cityid"));
        for (String field : fields) info.put(field, StubServer.str(city, field));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("weatherinfo", info);
        return answer;
    }
}
