// Stands in for the app's backend: http_kqmpServer/manage/* (app config, server time, ...).
package stubserver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class ManageApi {

    private final Store store;

    ManageApi(StubServer server) {
        store = server.store;
        String p = "/http_kqmpServer/manage/";
        server.route(p + "getAdvertPage", this::getAdvertPage);
        server.route(p + "getServerTime", this::getServerTime);
    }

    /** companyId ("" in L1, a device id in L2): the start-up config. */
    private Object getAdvertPage(Req req) {
        return Reply.ok().with("inviteCode", store.inviteCode);
    }

    /** mac, device: the time as "yyyy年MM月dd日 HH:mm:ss 星期X", which the clients split on spaces. */
    private Object getServerTime(Req req) {
        return Reply.ok().with("serverTime",
                new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss EEEE", Locale.CHINA).format(new Date()));
    }
}
