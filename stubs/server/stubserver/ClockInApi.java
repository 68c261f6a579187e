// Stands in for the app's backend: the company context, the clock-in page, voice clock-in (verify/*) and the offline upload.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * The voiceprint decision is a plain stand-in: a recording is the speaker's when it carries speech
 * energy and the employee has a trained model (Employee.hasModel). Everything else is real: the
 * verify session and its text, the company's GPS fence and WiFi rules, and the stored punches.
 */
class ClockInApi {

    /** A verify session lasts 3 minutes (-103 after). */
    static final long SESSION_MS = 3 * 60 * 1000L;
    /** RMS of the 16-bit samples below this is silence. */
    static final double SPEECH_RMS = 300;
    static final String VOICE_PUNCH = "声纹打卡";
    static final String OFFLINE_PUNCH = "离线打卡";

    private static class Session {
        final String companyId;
        final String phone;
        final String text;
        final long createdAt = System.currentTimeMillis();

        Session(String companyId, String phone, String text) {
            this.companyId = companyId;
            this.phone = phone;
            this.text = text;
        }
    }

    private final Store store;
    private final Map<String, Session> sessions = new HashMap<>();
    private final Random random = new Random();

    ClockInApi(StubServer server) {
        store = server.store;
        server.route("/http_kqmpServer/login/queryLockPrivilegeByCompany", this::queryLockPrivilegeByCompany);
        server.route("/http_kqmpServer/manage/getStationAndStatisInfo", this::getStationAndStatisInfo);
        server.route("/http_kqmpServer/verify/getVerifyText", this::getVerifyText);
        server.route("/http_kqmpServer/verify/doVerify", this::doVerify);
        server.route("/http_kqmpServer/manage/getExceptionInfo", this::getExceptionInfo);
    }

    /** companyId, empId: the employee's role in the company and the company's clock-in settings. */
    private Object queryLockPrivilegeByCompany(Req req) {
        Store.Employee e = store.employeeById(req.str("companyId"), req.str("empId"));
        Store.Company c = store.companies.get(e.companyId);
        int identify = 0;
        String deptName = null;
        for (Store.Department d : store.departments) {
            if (d.companyId.equals(c.companyId) && e.empId.equals(d.managerEmpId)) {
                identify = 1;
            }
            if (d.deptId.equals(e.deptId)) {
                deptName = d.deptName;
            }
        }
        return Reply.ok()
                .with("companyId", c.companyId)
                .with("companyName", c.companyName)
                .with("empId", e.empId)
                .with("empNumber", e.empNumber)
                .with("empName", e.empName)
                .with("deptId", e.deptId)
                .with("deptName", deptName)
                // the role as the clients name it: an admin's own, else 主管 for a department leader, else 普通用户
                .with("purview", !e.purview.isEmpty() ? e.purview : identify == 1 ? "主管" : "普通用户")
                .with("authList", ManagerialApi.authList(e))
                .with("identify", identify)
                .with("checkLoc", String.valueOf(c.checkLoc))
                .with("checkMac", String.valueOf(c.checkMac))
                .with("checkTrain", String.valueOf(c.checkTrain))
                .with("fanceRice", String.valueOf(c.fanceRice))
                .with("trainInterval", String.valueOf(c.trainInterval))
                .with("verifyScore", String.valueOf(c.verifyScore));
    }

    /** companyId, empId: the on/off times of the employee's work-time rule, the time, the fence. */
    private Object getStationAndStatisInfo(Req req) {
        Store.Employee e = store.employeeById(req.str("companyId"), req.str("empId"));
        Store.Company c = store.companies.get(e.companyId);
        Store.TimeRule rule = timeRule(e);
        List<Map<String, Object>> gpsList = new ArrayList<>();
        for (Store.GpsPoint p : store.gpsPoints) {
            if (p.companyId.equals(c.companyId)) {
                Map<String, Object> gps = new LinkedHashMap<>();
                gps.put("latitude", String.valueOf(p.latitude));
                gps.put("longitude", String.valueOf(p.longitude));
                gps.put("gpsName", p.gpsName);
                gps.put("address", p.address);
                gpsList.add(gps);
            }
        }
        Map<String, Object> stationMap = new LinkedHashMap<>();
        stationMap.put("on_time", rule.amTime);
        stationMap.put("off_time", rule.pmTime);
        stationMap.put("nowDate", now());
        stationMap.put("checkLoc", c.checkLoc);
        stationMap.put("fance_rice", String.valueOf(c.fanceRice));
        stationMap.put("gpsList", gpsList);
        return Reply.ok().with("stationMap", stationMap);
    }

    /** companyId, rphone, text_type: a fresh 8-digit text and the session that holds it. */
    private Object getVerifyText(Req req) {
        String text = String.format("%08d", random.nextInt(100000000));
        String sessionId = store.newId() + "-" + System.nanoTime();
        sessions.put(sessionId, new Session(req.str("companyId"), req.str("rphone"), text));
        return Reply.ok().with("verifySessionId", sessionId).with("verifyText", text)
                // L2 (VerifyActivity) splits it into the date it sends back in loc and the clock it shows
                .with("serverTime", new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.CHINA).format(new Date()));
    }

    /**
     * companyId, empNumber, empId, verifySessionId, isOpenHuffman, mac, loc ("date time,lat,lng,
     * address") and the WAV. A punch that passed the voice check is stored with its legality; an
     * illegal one is answered with the rule it broke.
     */
    private Object doVerify(Req req) {
        Session session = sessions.remove(String.valueOf(req.str("verifySessionId")));
        if (session == null || !java.util.Objects.equals(session.companyId, req.str("companyId"))) {
            throw new Fail(Fail.SESSION_NOT_EXIST);
        }
        if (System.currentTimeMillis() - session.createdAt > SESSION_MS) {
            throw new Fail(Fail.SESSION_TIMEOUT);
        }
        Store.Employee e = req.str("empId") != null && !req.str("empId").isEmpty()
                ? store.employeeById(session.companyId, req.str("empId"))
                : store.employeeByNumber(session.companyId, req.str("empNumber"));
        timeRule(e);
        byte[] voice = req.file == null ? new byte[0] : req.file;
        if (req.integer("isOpenHuffman") == 1 && voice.length > 4) {
            voice = Huffman.decode(voice);
        }
        if (!hasSpeech(voice)) {
            throw new Fail(Fail.VOICE_IS_NULL);
        }
        if (!e.hasModel) {
            throw new Fail(Fail.NO_MODEL);
        }
        String time = now();
        int broken = punch(e, time, VOICE_PUNCH, req.str("mac"), req.str("loc"));
        if (broken != 0) {
            throw new Fail(broken);
        }
        return Reply.ok()
                .with("serverTime", time)
                // the stand-in has no similarity score: below 0 the app offers the statistics instead
                .with("proportion", -1)
                .with("isAssign", 1);
    }

    /**
     * device + the offline record file: records "yyyy-MM-dd HH:mm:ss_reason_empNumber_mac_companyId
     * [_lat_lng]," (L2 without the position). All are merged as offline punches, a punch already
     * stored is kept once; a file with a record it cannot read is refused whole (1687).
     */
    private Object getExceptionInfo(Req req) {
        String text = req.file == null ? "" : new String(req.file, java.nio.charset.StandardCharsets.UTF_8);
        List<String[]> records = new ArrayList<>();
        for (String record : text.split(",")) {
            if (record.trim().isEmpty()) {
                continue;
            }
            String[] f = record.trim().split("_");
            if (f.length < 5 || !f[0].matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")) {
                throw new Fail(Fail.OFFLINE_UPLOAD_FAIL);
            }
            try {
                store.employeeByNumber(f[4], f[2]);
            } catch (Fail unknown) {
                throw new Fail(Fail.OFFLINE_UPLOAD_FAIL);
            }
            records.add(f);
        }
        for (String[] f : records) {
            Store.Employee e = store.employeeByNumber(f[4], f[2]);
            boolean stored = false;
            for (Store.Punch p : store.punches) {
                stored |= p.empId.equals(e.empId) && p.companyId.equals(e.companyId) && p.punchTime.equals(f[0]);
            }
            if (!stored) {
                String loc = f.length >= 7 ? f[0] + "," + f[5] + "," + f[6] + "," : null;
                punch(e, f[0], OFFLINE_PUNCH, f[3], loc);
            }
        }
        return Reply.ok();
    }

    /** Stores the punch; returns 0 when it is legal, else the code of the rule it broke. */
    private int punch(Store.Employee e, String time, String type, String mac, String loc) {
        Store.Company c = store.companies.get(e.companyId);
        int broken = 0;
        boolean macOk = false;
        for (Store.Mac m : store.macs) {
            macOk |= m.companyId.equals(c.companyId) && m.mac != null && m.mac.equalsIgnoreCase(mac);
        }
        if (c.checkMac && !macOk) {
            // a company WiFi is enough; without one the position decides when it is checked
            broken = c.checkLoc ? locationRule(c, loc) : Fail.MAC_NOT_LEGAL;
        } else if (c.checkLoc && !c.checkMac) {
            broken = locationRule(c, loc);
        }
        Store.Punch p = new Store.Punch(c.companyId, e.empId);
        p.punchTime = time;
        p.punchType = type;
        p.legal = broken == 0;
        p.punchMac = mac;
        p.punchLocation = loc;
        store.punches.add(p);
        return broken;
    }

    /** 0 inside the fence of one of the company's locations, 1610 without a position, else 1613. */
    private int locationRule(Store.Company c, String loc) {
        String[] parts = loc == null ? new String[0] : loc.split(",");
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(parts[1]);
            lng = Double.parseDouble(parts[2]);
        } catch (RuntimeException e) {
            return Fail.LOCATION_NULL;
        }
        if (lat == 0 && lng == 0) {
            return Fail.LOCATION_NULL;
        }
        for (Store.GpsPoint p : store.gpsPoints) {
            if (p.companyId.equals(c.companyId) && distance(lat, lng, p.latitude, p.longitude) <= c.fanceRice) {
                return 0;
            }
        }
        return Fail.LOCATION_NOT_LEGAL;
    }

    /** Great-circle distance in metres (haversine, earth radius 6371000 m). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** Speech energy in a 16-bit little-endian WAV (the 44-byte RIFF header skipped). */
    static boolean hasSpeech(byte[] wav) {
        int start = wav.length > 44 && wav[0] == 'R' && wav[1] == 'I' ? 44 : 0;
        double sum = 0;
        int n = 0;
        for (int i = start; i + 1 < wav.length; i += 2) {
            short s = (short) ((wav[i] & 0xff) | wav[i + 1] << 8);
            sum += (double) s * s;
            n++;
        }
        return n > 0 && Math.sqrt(sum / n) >= SPEECH_RMS;
    }

    /** The employee's work-time rule (Store.timeRuleOf); without one there is nothing to clock in to. */
    private Store.TimeRule timeRule(Store.Employee e) {
        Store.TimeRule rule = store.timeRuleOf(e);
        if (rule == null) {
            throw new Fail(Fail.NO_TIME_RULE);
        }
        return rule;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
