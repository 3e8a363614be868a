// Built-in URL parser (used until one is downloaded): the app server's source record is the play URL.
function request(content, method, path, data, done) {
    http.send({url: content.location + path, method: method, headers: content.appHeaders || {}, data: data}, function (res) {
        var body;
        try { body = JSON.parse(res.data); } catch (e) { body = {code: -1, message: String(e)}; }
        done(body);
    });
}

// content: {sourceId, token, location, appHeaders, needAd, adCount}
function parseVideo(content) {
    request(content, "get", "video/source/" + content.sourceId, null, function (body) {
        var src = body.data || {};
        if (body.code !== 0 || !src.uri) {
            parseCompletion({code: body.code || -1, message: body.message || "no source"});
            return;
        }
        parseCompletion({code: 0, type: src.type || "", isAd: 0, sourceUrl: src.uri,
            url: [{url: src.uri, length: String(src.duration || 0)}]});
    });
}

// content: {url, token, location, appHeaders}; the server stores the page's video and names its id.
function parseUrl(content) {
    request(content, "post", "video/", {url: content.url}, function (body) {
        if (body.code === 0 && body.data && body.data.id) {
            parseCompletion({code: true, videoId: body.data.id});
        } else {
            parseCompletion({code: false, type: 1, msg: body.message || ""});
        }
    });
}

// Script injected into third-party pages: none needed.
function parseHtml(pageId) {
    parseCompletion([""]);
}
