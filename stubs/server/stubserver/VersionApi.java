// Stands in for the app's backend: the version server's http_versionServer/manageVersion/*.
package stubserver;

class VersionApi {

    private final Store store;

    VersionApi(StubServer server) {
        store = server.store;
        server.route("/http_versionServer/manageVersion/checkVersion", this::checkVersion);
    }

    /** clientId, versionName, versionCode: a newer stored version is offered. */
    private Object checkVersion(Req req) {
        Store.Version v = store.version;
        return Reply.ok()
                .with("isNewVersion", v.versionCode > req.integer("versionCode"))
                .with("apkName", v.apkName)
                .with("bugRecord", v.bugRecord)
                .with("downLoadUrl", v.downLoadUrl)
                .with("forceupdates", v.forceupdates);
    }
}
