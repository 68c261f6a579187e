// Stands in for the app's backend: voiceprint enrolment (train/*) and whether an employee may enrol (login/querySpecialEmpTrain).
package stubserver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * The voiceprint engine is a plain stand-in: a sample is taken when it carries speech
 * (ClockInApi.hasSpeech), and the model exists (Employee.hasModel) once the five samples of the
 * session's five texts are in. The sessions, their texts and the kept samples are real.
 */
class TrainApi {

    static final int TEXTS = 5;
    static final int CLIENT_DATA_ERROR = -102;  // 客户端传输数据异常 (no such text index, or samples missing)
    static final int TRAINED_RECENTLY = -110;   // 3分钟内同一员工只能预留一次，请稍后再试

    private static class Session {
        final Store.Employee employee;
        final String voiceprintId;

        Session(Store.Employee employee, String voiceprintId) {
            this.employee = employee;
            this.voiceprintId = voiceprintId;
        }
    }

    private final Store store;
    private final Map<String, Session> sessions = new HashMap<>();
    /** When each employee (by empId) last built a model. */
    private final Map<String, Long> trainedAt = new HashMap<>();
    private final Random random = new Random();

    TrainApi(StubServer server) {
        store = server.store;
        server.route("/http_kqmpServer/train/getTrainText", this::getTrainText);
        server.route("/http_kqmpServer/train/uploadTrainVoice", this::uploadTrainVoice);
        server.route("/http_kqmpServer/train/doTrain", this::doTrain);
        server.route("/http_kqmpServer/login/querySpecialEmpTrain", this::querySpecialEmpTrain);
    }

    /**
     * companyId, empNumber (L1 sends the empId there), rphone, text_type: a new session with five
     * 8-digit texts ("[t1,t2,t3,t4,t5]"); the phone names the employee. An enrolment restarts
     * the kept samples.
     */
    private Object getTrainText(Req req) {
        Store.Employee e = store.employeeByPhone(req.str("companyId"), req.str("rphone"));
        Long last = trainedAt.get(e.empId);
        if (last != null && System.currentTimeMillis() - last < ClockInApi.SESSION_MS) {
            throw new Fail(TRAINED_RECENTLY);
        }
        String[] texts = new String[TEXTS];
        for (int i = 0; i < TEXTS; i++) {
            texts[i] = String.format("%08d", random.nextInt(100000000));
        }
        String sessionId = store.newId() + "-" + System.nanoTime();
        Session session = new Session(e, "vp" + e.empId);
        sessions.put(sessionId, session);
        e.trainSamples.clear();
        return Reply.ok()
                .with("modText", "[" + String.join(",", texts) + "]") // L2 (TrainActivity) splits on "," keeping spaces
                .with("trainSessionId", sessionId)
                .with("voiceprintId", session.voiceprintId)
                .with("serverTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
    }

    /**
     * companyId, trainSessionId, modTextIndex (1..5), isOpenHuffman, device, mac and the WAV: the
     * sample of that text, kept at its place in Employee.trainSamples.
     */
    private Object uploadTrainVoice(Req req) {
        Session session = session(req);
        int index = req.integer("modTextIndex");
        if (index < 1 || index > TEXTS) {
            throw new Fail(CLIENT_DATA_ERROR);
        }
        byte[] voice = req.file == null ? new byte[0] : req.file;
        if (req.integer("isOpenHuffman") == 1 && voice.length > 4) {
            voice = Huffman.decode(voice);
        }
        if (!ClockInApi.hasSpeech(voice)) {
            throw new Fail(Fail.VOICE_IS_NULL);
        }
        List<byte[]> samples = session.employee.trainSamples;
        while (samples.size() < index) {
            samples.add(null);
        }
        samples.set(index - 1, voice);
        return Reply.ok();
    }

    /** companyId, empNumber, rphone, voiceprintId, trainSessionId: the model, from five samples. */
    private Object doTrain(Req req) {
        Session session = session(req);
        Store.Employee e = session.employee;
        if (e.trainSamples.size() < TEXTS || e.trainSamples.contains(null)) {
            throw new Fail(CLIENT_DATA_ERROR);
        }
        sessions.remove(req.str("trainSessionId"));
        e.hasModel = true;
        trainedAt.put(e.empId, System.currentTimeMillis());
        return Reply.ok();
    }

    /** companyId, empId: privilege "true" when the employee may enrol. */
    private Object querySpecialEmpTrain(Req req) {
        Store.Employee e = store.employeeById(req.str("companyId"), req.str("empId"));
        return Reply.ok().with("privilege", String.valueOf(e.trainPrivilege));
    }

    private Session session(Req req) {
        Session session = sessions.get(String.valueOf(req.str("trainSessionId")));
        if (session == null || !session.employee.companyId.equals(req.str("companyId"))) {
            throw new Fail(Fail.SESSION_NOT_EXIST);
        }
        return session;
    }
}
