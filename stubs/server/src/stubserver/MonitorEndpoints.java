/*
 * Serves the monitor screens from the StubServer's weighing, alarm, tower crane and environment
 * lists, each filtered by projectId. An alarm record takes its alarms by recordId and is shown as
 * unread (isRead 0) when any of its alarms is unread. setAlarmRead marks the listed alarms read,
 * which lowers the count that getProjectRiskNum returns. shown() copies records without their id
 * and projectId.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The monitors: loadometer weighings (物料监控), risk alarms (风险预警) and their unread count on the
 * home badge, tower cranes (塔吊监控) and environment monitoring points (绿色施工监控).
 */
class MonitorEndpoints {

    static void register(StubServer server) {
        server.endpoint("getLoadometerMonitor", p -> {
            List<JsonObject> rows = shown(server.where("weighings", "projectId", p.get("projectId")));
            String today = LocalDate.now().toString();
            int todayNum = 0, monthNum = 0;
            for (JsonObject row : rows) {
                if (StubServer.str(row, "time").startsWith(today)) todayNum++;
                if (StubServer.str(row, "time").startsWith(today.substring(0, 7))) monthNum++;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("total_num", rows.size());
            data.put("today_num", todayNum);
            data.put("this_month_num", monthNum);
            data.put("detailList", rows);
            Map<String, Object> answer = StubServer.answer(1);
            answer.put("data", data);
            return answer;
        });
        server.endpoint("getAlarmInfo", p -> {
            List<Map<String, Object>> records = new ArrayList<>();
            for (JsonObject record : server.where("alarmRecords", "projectId", p.get("projectId"))) {
                List<Map<String, Object>> alarms = new ArrayList<>();
                int isRead = 1;
                for (JsonObject alarm : server.where("alarms", "recordId", record.get("id").getAsInt())) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("alarmId", alarm.get("alarmId").getAsInt());
                    row.put("alarm_info", StubServer.str(alarm, "alarm_info"));
                    row.put("level", alarm.get("level").getAsInt());
                    alarms.add(row);
                    isRead = Math.min(isRead, alarm.get("isRead").getAsInt());
                }
                Map<String, Object> row = new LinkedHashMap<>();
                for (String field : new String[]{"specification", "identifier", "ctime", "driver"}) row.put(field, StubServer.str(record, field));
                row.put("isRead", isRead);
                row.put("alarmList", alarms);
                records.add(row);
            }
            Map<String, Object> answer = StubServer.answer(1);
            answer.put("data", records);
            return answer;
        });
        // alarmId: a comma list such as "3,7", or "" for a record without alarms
        server.endpoint("setAlarmRead", p -> {
            for (String id : p.getOrDefault("alarmId", "").split(",")) {
                JsonObject alarm = id.isEmpty() ? null : server.find("alarms", "alarmId", id);
                if (alarm != null) alarm.addProperty("isRead", 1);
            }
            return StubServer.answer(1);
        });
        server.endpoint("getProjectRiskNum", p -> {
            int riskNum = 0;
            for (JsonObject record : server.where("alarmRecords", "projectId", p.get("projectId"))) {
                for (JsonObject alarm : server.where("alarms", "recordId", record.get("id").getAsInt())) {
                    if (alarm.get("isRead").getAsInt() == 0) riskNum++;
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("riskNum", riskNum);
            return answer;
        });
        server.endpoint("getTowerMonitor", p -> {
            Map<String, Object> answer = StubServer.answer(1);
            answer.put("data", shown(server.where("towerCranes", "projectId", p.get("projectId"))));
            return answer;
        });
        server.endpoint("getEnvironmentMonitor", p -> {
            Map<String, Object> answer = StubServer.answer(1);
            answer.put("data", shown(server.where("environmentPoints", "projectId", p.get("projectId"))));
            return answer;
        });
    }

    /** Copies of the records as the app reads them: without id and projectId. */
    private static List<JsonObject> shown(List<JsonObject> records) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject record : records) {
            JsonObject row = record.deepCopy();
            row.remove("id");
            row.remove("projectId");
            rows.add(row);
        }
        return rows;
    }
}
