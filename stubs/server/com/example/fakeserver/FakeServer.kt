// Stand-in for the app's REST backend (IMainRequest and both ILoginRequest interfaces), which cannot be had:
// an in-process MockWebServer on 127.0.0.1 answering {code, msg, data} computed over an in-memory store seeded
// from seed.json. Success is 200, except the two logins, which answer 0. A missing or unknown `token` header
// answers HTTP 401 (body code 401), an unknown path HTTP 404. No student is VIP and no order is ever paid.
package com.example.fakeserver

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MultipartReader
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.net.InetAddress
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.random.Random

typealias J = JsonObject

private val gson = GsonBuilder().disableHtmlEscaping().create()
/**
 * Reads any field as text. A missing key or JSON null gives "". A primitive gives its string form,
 * and an object or array gives its JSON text. Because of this, an id stored as 7 and a parameter
 * "7" compare equal everywhere rows are matched with s().
 */
fun J.s(k: String): String = get(k)?.takeUnless { it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() } ?: ""
/**
 * Parses the text form of a field. A missing, empty or non-numeric field counts as 0.0, so "12.5"
 * gives 12.5 and "abc" gives 0.0.
 */
fun J.n(k: String): Double = s(k).toDoubleOrNull() ?: 0.0
/**
 * A missing or non-array field gives an empty list. An element that is not an object makes
 * asJsonObject throw, which answer() turns into a 500 body.
 */
fun J.arr(k: String): List<J> = get(k)?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asJsonObject } ?: emptyList()
/**
 * Each value goes through gson.toJsonTree. A String becomes a primitive, a List becomes an array
 * and null becomes JsonNull, which s() then reads as "". An existing key is replaced.
 */
fun J.put(vararg kv: Pair<String, Any?>): J = apply { kv.forEach { (k, v) -> add(k, gson.toJsonTree(v)) } }
fun obj(vararg kv: Pair<String, Any?>): J = J().put(*kv)
/**
 * Whole doubles become Long so the JSON shows 12 rather than 12.0, while 12.5 stays a double.
 * Counts and scores summed as doubles pass through here before they are sent.
 */
fun num(d: Double): Number = if (d % 1 == 0.0) d.toLong() else d
/** [d] rounded half up to [places] decimals: money to cents, averages to one decimal. */
fun round(d: Double, places: Int) = java.math.BigDecimal.valueOf(d).setScale(places, java.math.RoundingMode.HALF_UP).toDouble()
/**
 * The fixed-width "yyyy-MM-dd HH:mm:ss" form lets plain string comparison order times. vipState,
 * stageRow and the exam list compare now() with stored times as strings for this reason.
 */
fun now(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())

/**
 * The body code travels with the message, and answer() turns a Fail into a Res with that code.
 */
class Fail(val code: Int, msg: String) : Exception(msg)
/**
 * Returns Nothing, so it can end an elvis chain ("?: fail(...)"). Its body code defaults to 500.
 */
fun fail(msg: String, code: Int = 500): Nothing = throw Fail(code, msg)
/**
 * A handler that returns a Res sets its own code and message. Any other result, null included, is
 * wrapped as code 200 by answer().
 */
class Res(val code: Int, val msg: String, val data: Any? = null)

/** The tables of seed.json (each an array of rows), plus sessions, the served files (seeded and uploaded) and the test-only VIP grants. */
class Store(seed: J) {
    // Each top-level key of seed.json must hold an array of objects. Handlers change these row
    // objects in place, and the changes last for the life of this server.
    val tables = seed.entrySet().associateTo(HashMap()) { (k, v) -> k to v.asJsonArray.map { it.asJsonObject }.toMutableList() }
    // Session token to student id. session() fills it, while logout and cancel remove entries.
    val tokens = HashMap<String, Long>()
    // Path to bytes, built from the seeded "files" rows. It must stay below tables because
    // this["files"] reads tables while the object is still being constructed. saveUpload adds
    // uploads here.
    val files = this["files"].associateTo(HashMap()) { it.s("path") to it.s("text").toByteArray() }
    // Student id to VIP end time. Only setVip writes it.
    private val vip = HashMap<Long, String>()
    // New rows get ids from 100001 upward. A seed row with an id above 100000 could share an id
    // with an added row, and byId would then return whichever comes first.
    private var seq = 100000L
    // An unknown table name creates an empty table instead of failing, so reads give an empty list
    // and later adds land in it.
    operator fun get(t: String) = tables.getOrPut(t) { mutableListOf() }
    // Compares ids as text, so the id may be a Long, an Int or a String. A null id becomes "null",
    // which no row's id matches.
    fun byId(t: String, id: Any?) = this[t].firstOrNull { it.s("id") == id.toString() }
    // A row without an id gets the next sequence number: the first added row gets 100001. The same
    // row object is returned after it is appended.
    fun add(t: String, row: J) = row.also { if (!it.has("id")) it.addProperty("id", ++seq); this[t] += it }
    // sendCode keeps at most one code per phone, so the first match is the current one. The result
    // is null when no code was sent.
    fun code(phone: String) = synchronized(this) { this["codes"].firstOrNull { it.s("telephone") == phone }?.s("code") }
    // Returns the first student with that telephone, or null when there is none.
    fun student(phone: String) = this["students"].firstOrNull { it.s("telephone") == phone }
    /** Test side only: makes a student VIP until endTime ("yyyy-MM-dd HH:mm:ss"); the server never does. */
    fun setVip(studentId: Long, endTime: String) = synchronized(this) { vip[studentId] = endTime }
    // Returns "1001" when no grant exists, "1002" while the end time sorts after now(), and "1005"
    // once it has passed. For example, an end of "2099-01-01 00:00:00" gives "1002".
    fun vipState(id: Long) = vip[id]?.let { if (it > now()) "1002" else "1005" } ?: "1001"
    // An empty string when the student has no grant.
    fun vipEnd(id: Long) = vip[id].orEmpty()
    fun isVip(id: Long) = vipState(id) == "1002"

    companion object {
        /**
         * Reads seed.json from the classpath in FakeServer's package. If the resource is missing,
         * the !! throws at construction.
         */
        fun load() = Store(FakeServer::class.java.getResourceAsStream("seed.json")!!.reader().use { JsonParser.parseReader(it).asJsonObject })
    }
}

/**
 * start() installs a dispatcher that handles one request at a time under the store's lock.
 * answer() parses each request into a Q, logs it, and then serves a forced 503, a stored file, or
 * the routed handler. Handlers run with Q as receiver and read or change the shared Store. Their
 * result is wrapped into the {code, msg, data} body, with {base} expanded.
 */
class FakeServer {
    /**
     * Each FakeServer loads a fresh Store from seed.json, so instances share no data.
     */
    val store = Store.load()
    /** The path of every request received (as in the routing table, e.g. "user/stTClasses/findMyClasses"), in order. */
    val paths = CopyOnWriteArrayList<String>()
    /** The parameters of each request, in the order of [paths]. */
    val params = CopyOnWriteArrayList<Map<String, String>>()
    /** Paths that answer 503 Service Unavailable, as a backend that cannot be reached would. */
    val down = java.util.concurrent.CopyOnWriteArraySet<String>()
    private val server = MockWebServer()
    /**
     * The address start() returns. It stays "" until then, so {base} placeholders expand to
     * nothing before start.
     */
    private var base = ""

    /**
     * Port 0 lets the OS pick a free port. Every dispatch holds the Store's monitor, the same one
     * code() and setVip lock, so a test calling those waits for any request in progress.
     */
    fun start(): String {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = synchronized(store) { answer(request) }
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        base = "http://127.0.0.1:${server.port}/"
        return base
    }

    fun shutdown() = server.shutdown()

    private fun answer(r: RecordedRequest): MockResponse {
        val res = try {
            // The request is logged to params and paths before the down and route checks, so a 503
            // or 404 path is still recorded. If Q's constructor throws, for example on a body that
            // is not JSON, nothing is logged and the catch sends a 500 body.
            val q = Q(r).also { params += it.p.toMap(); paths += it.path }
            // This return leaves answer() directly, so the 503 has no JSON body.
            if (q.path in down) return MockResponse().setResponseCode(503)
            // File paths skip the token check and the routing table. They answer raw bytes, or a
            // bare 404 when the path is unknown.
            if (q.path.startsWith("files/")) return store.files[q.path]?.let { file(it, r.getHeader("Range")) } ?: MockResponse().setResponseCode(404)
            // The handler runs with q as its receiver. A result that is not a Res, null included,
            // becomes Res(200, ...). A path missing from routes gives body code 404.
            routes[q.path]?.let { h -> q.h().let { it as? Res ?: Res(200, "成功", it) } } ?: Res(404, "unknown")
        } catch (e: Fail) { Res(e.code, e.message.orEmpty()) } catch (e: Exception) { Res(500, e.toString()) }
        // The "{base}" placeholder is replaced in the whole serialized body. Stored rows keep it,
        // so upload URLs in the store never depend on the port.
        val body = gson.toJson(obj("code" to res.code, "msg" to res.msg, "data" to res.data)).replace("{base}", base)
        // Only body codes 401 and 404 set the HTTP status. Every other code, including 400, 500,
        // 1001 and the logins' 0, goes out as HTTP 200, so clients must read the body code.
        return MockResponse().setResponseCode(if (res.code == 401 || res.code == 404) res.code else 200)
            .setHeader("Content-Type", "application/json;charset=UTF-8").setBody(body)
    }

    /** A stored file, or the part of it that a `Range: bytes=from-[to]` header asks for (206 with its Content-Range). */
    private fun file(data: ByteArray, range: String?): MockResponse {
        // Without a Range header, or one not of the form "bytes=N-[M]", the whole file is sent
        // with status 200.
        val (from, to) = Regex("bytes=(\\d+)-(\\d*)").find(range.orEmpty())?.destructured ?: return MockResponse().setBody(Buffer().write(data))
        // An open end, or one past the data, is clamped to the last byte. For a 10-byte file,
        // "bytes=4-" gives end 9 and "Content-Range: bytes 4-9/10" with 6 bytes. A start past the
        // end gives a negative count, okio's write throws, and answer() turns that into a 500
        // body.
        val end = minOf(to.toIntOrNull() ?: data.size - 1, data.size - 1)
        return MockResponse().setResponseCode(206).setHeader("Content-Range", "bytes $from-$end/${data.size}")
            .setBody(Buffer().write(data, from.toInt(), end - from.toInt() + 1))
    }

    /** One request: its path, its parameters (query, form, JSON top level, multipart text parts), JSON body and files. */
    inner class Q(r: RecordedRequest) {
        /**
         * Blank segments are dropped, so "/a//b/" becomes "a/b". The query string is not part of
         * the path.
         */
        val path = r.requestUrl!!.pathSegments.filter { it.isNotBlank() }.joinToString("/")
        /**
         * One merged map: query parameters first, then body values, which overwrite a query
         * parameter of the same name.
         */
        val p = HashMap<String, String>()
        /**
         * The parsed JSON body. It stays an empty object for other content types, so body.arr(...)
         * then gives an empty list.
         */
        var body = J()
        /**
         * Part name to (filename, bytes) for multipart parts that carry a filename.
         */
        val uploads = HashMap<String, Pair<String, ByteArray>>()
        /**
         * Resolved once when the request is parsed. A missing or unknown token gives null, and me
         * then fails with 401.
         */
        private val sid = r.getHeader("token")?.let { store.tokens[it] }
        val token = r.getHeader("token").orEmpty()

        init {
            val url = r.requestUrl!!
            // HttpUrl.queryParameter returns the first value, so a repeated name keeps only its
            // first occurrence.
            url.queryParameterNames.forEach { p[it] = url.queryParameter(it).orEmpty() }
            val type = r.getHeader("Content-Type").orEmpty()
            // The body is read in full here. Parsing uses these bytes, so the RecordedRequest body
            // is not read again.
            val bytes = r.body.readByteArray()
            // The content type is matched by substring in this order, so any type containing
            // "json" is parsed as JSON. For a JSON body, only top-level primitives become
            // parameters; nested arrays and objects are read only through body.
            when {
                "json" in type -> body = JsonParser.parseString(bytes.decodeToString()).asJsonObject.also { b ->
                    b.entrySet().forEach { (k, v) -> if (v.isJsonPrimitive) p[k] = v.asString } }
                "urlencoded" in type -> ("http://h/?" + bytes.decodeToString()).toHttpUrl().let { u ->
                    u.queryParameterNames.forEach { p[it] = u.queryParameter(it).orEmpty() } }
                "multipart" in type -> MultipartReader(Buffer().write(bytes), type.substringAfter("boundary=").trim('"')).use { m ->
                    while (true) {
                        // MultipartReader yields parts until the closing boundary. The boundary is
                        // taken from the text after "boundary=" in Content-Type, with any quotes
                        // trimmed.
                        val part = m.nextPart() ?: break
                        val cd = part.headers["Content-Disposition"].orEmpty()
                        // The \b before "name" stops the first pattern from matching inside
                        // "filename". A part without a name is stored under "".
                        val (name, file) = listOf("name", "filename").map { Regex("\\b$it=\"([^\"]*)\"").find(cd)?.groupValues?.get(1) }
                        val data = part.body.readByteArray()
                        // A part with a filename counts as an upload. Any other part is decoded as
                        // text into p.
                        if (file != null) uploads[name.orEmpty()] = file to data else p[name.orEmpty()] = data.decodeToString()
                    }
                }
            }
        }

        /**
         * Looked up again on each access. It fails with 401 when there was no valid token, or when
         * the student row was removed, for example by cancel.
         */
        val me: J get() = sid?.let { store.byId("students", it) } ?: fail("登录已过期，请重新登录", 401)
        /**
         * The row id must be numeric; otherwise toLong throws and the request answers 500.
         */
        val myId: Long get() = me.s("id").toLong()
        operator fun get(k: String) = p[k].orEmpty()
        /**
         * A parameter that is missing or blank fails with body code 400 and a message naming the
         * key.
         */
        fun need(k: String) = p[k]?.takeIf { it.isNotBlank() } ?: fail("缺少参数$k", 400)
        /**
         * pageSize defaults to 10, and pageIndex (or else startPage) defaults to 1 and is raised
         * to at least 1. count is the total before paging. For example, 25 rows with pageIndex 3
         * drop 20 and return 5, with count 25. A negative pageSize makes drop or take throw, which
         * gives a 500 body.
         */
        fun page(rows: List<J>): J {
            val size = this["pageSize"].toIntOrNull() ?: 10
            val index = (this["pageIndex"].ifEmpty { this["startPage"] }.toIntOrNull() ?: 1).coerceAtLeast(1)
            return obj("count" to rows.size, "list" to rows.drop((index - 1) * size).take(size), "pageIndex" to index, "pageSize" to size)
        }
        /** Keeps the rows whose field equals the parameter of the same name; an empty parameter keeps all. */
        fun List<J>.by(vararg keys: String, field: (String) -> String = { it }) =
            filter { row -> keys.all { k -> this@Q[k].isEmpty() || row.s(field(k)) == this@Q[k] } }
        /**
         * The caller's rows in table t, matched by studentId as text. It needs a valid session
         * because it reads myId.
         */
        fun mine(t: String) = store[t].filter { it.s("studentId") == myId.toString() }
        /**
         * The stored key is "files/N-name", where N is the count of files plus one: with 3 files
         * stored, "a.png" becomes "files/4-a.png". The returned value keeps the {base} placeholder
         * that answer() expands. It is null when no such part was uploaded.
         */
        fun saveUpload(part: String) = uploads[part]?.let { (name, data) -> "files/${store.files.size + 1}-$name".also { store.files[it] = data }.let { "{base}$it" } }
    }

    // ---- shared work --------------------------------------------------------------------------------------

    private fun session(st: J): J {
        // Each login makes a new token, and earlier tokens of the same student stay valid.
        val token = UUID.randomUUID().toString().replace("-", "")
        val id = st.s("id").toLong()
        store.tokens[token] = id
        // studentId goes out as text. isOverdue carries the vipState code.
        return obj("token" to token, "studentId" to id.toString(), "studentName" to st.s("realname"), "avatar" to st.s("avatar"),
            "isOverdue" to store.vipState(id), "suiteEndTime" to store.vipEnd(id))
    }

    /**
     * The copy leaves the stored row untouched while the password is removed from the answer.
     */
    private fun profile(st: J) = st.deepCopy().apply { remove("password") }
        .put("isOverdue" to store.vipState(st.s("id").toLong()), "suiteEndTime" to store.vipEnd(st.s("id").toLong()))

    /**
     * Both telephone and code are required. With no code stored, store.code gives null, which
     * never equals a non-blank code, so the check fails.
     */
    private fun checkCode(q: Q): String {
        val tel = q.need("telephone")
        if (store.code(tel) != q.need("code")) fail("验证码错误")
        // The code is removed only after it matches, so a wrong guess leaves it usable for another
        // try.
        store["codes"].removeIf { it.s("telephone") == tel }
        return tel
    }

    /**
     * Depth-first search through the nested "children" arrays. It returns the chain from the root
     * to the match, such as [province, city, district], or an empty list. The return inside
     * forEach leaves areaPath itself, since forEach is inline.
     */
    private fun areaPath(id: String, rows: List<J> = store["areas"]): List<J> {
        rows.forEach { a -> if (a.s("id") == id) return listOf(a); areaPath(id, a.arr("children")).let { if (it.isNotEmpty()) return listOf(a) + it } }
        return emptyList()
    }

    /** Writes a profile or entrant row's region codes and names from its district id. */
    private fun setArea(row: J, districtId: String) {
        // Only a chain of exactly three levels is accepted, so a province or city id fails as an
        // unknown region.
        val path = areaPath(districtId).takeIf { it.size == 3 } ?: fail("地区不存在")
        // Writes, for example, regionProvinceCode and regionProvinceName from the first level, and
        // regionDistrictId from the third.
        listOf("regionProvince" to "Code", "regionCity" to "Code", "regionDistrict" to "Id").forEachIndexed { i, (k, idKey) ->
            row.put("$k$idKey" to path[i].s("id").toLong(), "${k}Name" to path[i].s("name"))
        }
    }

    /**
     * An unknown id fails with a message that includes the field name.
     */
    private fun nameOf(t: String, id: String, field: String) = store[t].firstOrNull { it.s("id") == id }?.s(field) ?: fail("${field}不存在")

    /**
     * Only non-empty parameters change the profile. The row is changed in place step by step, so a
     * later failure, such as an unknown areaId, leaves the fields set before it changed.
     */
    private fun updateProfile(q: Q): Res {
        val me = q.me
        // A new number is refused when another student already uses it. Sending one's own number
        // changes nothing.
        if (q["telephone"].isNotEmpty() && q["telephone"] != me.s("telephone")) {
            if (store.student(q["telephone"]) != null) fail("该手机号已被其他账号绑定")
            me.put("telephone" to q["telephone"])
        }
        // Maps each request parameter name to the stored field it sets.
        mapOf("name" to "realname", "idNumber" to "studentLd", "parentPhoneNumber" to "parentTel", "teacherName" to "teacherName",
            "teacherPhoneNumber" to "teacherTel").forEach { (k, f) -> if (q[k].isNotEmpty()) me.put(f to q[k]) }
        if (q["areaId"].isNotEmpty()) setArea(me, q["areaId"])
        // A non-numeric id makes toLong throw, which answers 500. An unknown numeric id fails
        // through nameOf.
        if (q["schoolId"].isNotEmpty()) me.put("schoolId" to q["schoolId"].toLong(), "schoolName" to nameOf("schools", q["schoolId"], "schoolName"))
        if (q["gradeId"].isNotEmpty()) me.put("gradeId" to q["gradeId"].toLong(), "gradeName" to nameOf("grades", q["gradeId"], "gradeName"))
        if (q["classesId"].isNotEmpty()) me.put("classesId" to q["classesId"].toLong(), "classesName" to nameOf("classes", q["classesId"], "classesName"))
        // The avatar is stored as the {base}-prefixed upload path from saveUpload.
        q.saveUpload("img")?.let { me.put("avatar" to it) }
        return Res(200, "保存成功")
    }

    private fun joinClass(me: J, c: J) = me.put("classesId" to c.s("id").toLong(), "classesName" to c.s("classesName"))

    /** Every sub-question (three) of a paper's questions. */
    private fun threes(paperId: String) = store["questions"].filter { it.s("testPaperId") == paperId }.flatMap { it.arr("threes") }

    /** A paper with its question count and total score worked out from its questions. */
    private fun paperInfo(paperId: String): J {
        // paperInfo fails when the paper is unknown.
        val paper = store.byId("papers", paperId) ?: fail("试卷不存在")
        // The question count and total score come from the sub-questions, not from the paper row.
        // num() makes a total of 100.0 show as 100.
        return paper.deepCopy().put("topicsNum" to threes(paperId).size, "totalScore" to num(threes(paperId).sumOf { it.n("score") }))
    }

    /** The questions of a paper in the QuestionListBean shape (server ids under httpid), with a record's answers merged in. */
    private fun quests(paperId: String, answers: List<J> = emptyList()) = store["questions"].filter { it.s("testPaperId") == paperId }.map { one ->
        one.deepCopy().apply {
            // The server id moves to httpid, and the nested threes are replaced by
            // testQuestionThreeVOList.
            put("httpid" to one.s("id").toLong()); remove("id"); remove("threes")
            put("testQuestionThreeVOList" to one.arr("threes").map { t ->
                val a = answers.firstOrNull { it.s("testQuestionThreeId").ifEmpty { it.s("subjectSubId") } == t.s("id") }
                // With a matching answer, correctType is 1 when the fraction reaches the full
                // score and 2 otherwise. For example, score 5 with fraction 3 gives 2. Answers
                // match on testQuestionThreeId, or on subjectSubId when the former is empty.
                three(t).also { v -> a?.let { v.put("studentFraction" to fraction(it), "correctType" to if (fraction(it) >= t.n("score")) 1 else 2) } }
            })
        }
    }

    /** A sub-question as TestQuestionThreeVO: server id under httpid, every text present. */
    private fun three(t: J) = t.deepCopy().apply {
        // The server id moves to httpid.
        put("httpid" to t.s("id").toLong()); remove("id")
        // Missing text fields are filled with "" so each of these keys is present.
        listOf("questionDescribe", "translate", "phoneticSymbols", "standardAnswer", "analysis", "mp3Url").forEach { if (!has(it)) put(it to "") }
    }
    /**
     * Uses the numeric "fraction" field, else "score", else 0.
     */
    private fun fraction(r: J) = r.s("fraction").toDoubleOrNull() ?: r.n("score")
    private fun score(records: List<J>) = records.sumOf(::fraction)
    /**
     * Counts answers that match a sub-question of the paper by testQuestionThreeId alone and reach
     * its full score. Two answers to one sub-question count twice.
     */
    private fun rightNum(paperId: String, records: List<J>) = records.count { r -> threes(paperId).any { it.s("id") == r.s("testQuestionThreeId") && fraction(r) >= it.n("score") } }
    /**
     * Seconds to minutes and seconds: 125 gives 2 and 5 in the template.
     */
    private fun timeName(sec: Int) = "${sec / 60}分${sec % 60}秒"

    /**
     * Follows lesson to unit (classificationThreeId) to book (classificationTwoId). It is null
     * when any link is missing.
     */
    private fun bookOf(fourId: String): Pair<J, J>? {
        val four = store.byId("fours", fourId) ?: return null
        val unit = store.byId("units", four.s("classificationThreeId")) ?: return null
        return unit to (store.byId("books", unit.s("classificationTwoId")) ?: return null)
    }

    /** A charged lesson of a charged book needs VIP. */
    private fun checkAccess(q: Q, four: J) {
        val book = bookOf(four.s("id"))?.second
        // VIP is required when the lesson has chargeType "1", the book's isVip is not "2" and the
        // caller is not VIP. If the book cannot be found, book is null, so the lesson still needs
        // VIP. The failure carries body code 1001.
        if (four.s("chargeType") == "1" && book?.s("isVip") != "2" && !store.isVip(q.myId)) fail("该内容需开通会员后使用", 1001)
    }

    private fun book(q: Q, b: J): J {
        // Every lesson of every unit of the book.
        val fours = store["units"].filter { it.s("classificationTwoId") == b.s("id") }.flatMap { u -> store["fours"].filter { it.s("classificationThreeId") == u.s("id") } }
        val done = fours.count { f -> q.mine("records").any { it.s("classificationFourId") == f.s("id") } }
        // The integer percentage of those lessons with at least one record by the caller: 3 of 8
        // gives 37. A book with no lessons gives 0.
        return b.deepCopy().put("learnRate" to if (fours.isEmpty()) 0 else done * 100 / fours.size)
    }

    /**
     * Each unit of a book, with its lessons under "fours".
     */
    private fun units(twoId: String) = store["units"].filter { it.s("classificationTwoId") == twoId }.map { u ->
        u.deepCopy().put("fours" to store["fours"].filter { it.s("classificationThreeId") == u.s("id") })
    }

    /**
     * Homework of the caller's current class, compared as text, minus the homework hidden through
     * task/assignStudent/delete.
     */
    private fun myHomework(q: Q) = store["homeworks"].filter { h -> h.s("classesId") == q.me.s("classesId") &&
        q.mine("hwHidden").none { it.s("assignClassesId") == h.s("id") } }

    /**
     * The record added last for that homework.
     */
    private fun hwRecord(q: Q, id: String) = q.mine("hwRecords").lastOrNull { it.s("assignClassesId") == id }

    private fun stage(id: String) = store.byId("stages", id) ?: fail("赛程不存在")
    /**
     * The caller's highest score on the stage, or null without any attempt.
     */
    private fun best(stageId: String, sid: String) = store["examRecords"].filter { it.s("stageDetailId") == stageId && it.s("studentId") == sid }.maxOfOrNull { it.n("score") }
    /**
     * No attempt counts as -1, so even a stage with passScore 0 is passed only after one attempt.
     */
    private fun passed(st: J, sid: String) = (best(st.s("id"), sid) ?: -1.0) >= st.n("passScore")
    private fun entrant(examId: String, sid: String) = store["entrants"].firstOrNull { it.s("examId") == examId && it.s("studentId") == sid }

    /** A stage as one student sees it: examStatus 1 sign up, 2 not started, 3 start, 9 answered, 5/6 passed/failed, 8 over, 10 locked. */
    private fun stageRow(st: J, sid: String): J {
        // id is the stage's row id.
        val id = st.s("id")
        val tries = store["examRecords"].count { it.s("stageDetailId") == id && it.s("studentId") == sid }
        val best = best(id, sid)
        // A negative maxCount means no limit and is sent as examCount "-1".
        val max = st.n("maxCount").toInt()
        val signed = store["signups"].any { it.s("stageDetailId") == id && it.s("studentId") == sid }
        // The order of these checks decides the status. A locked stage reports 10 even after it
        // ends. An ended stage reports 5, 6 or 8 whether or not the student signed up. The
        // sign-up, start-time and attempt checks apply only while the stage is open. For example,
        // signed up, started, with one try gives 9.
        val status = when {
            st.s("prevStageId").isNotEmpty() && !passed(stage(st.s("prevStageId")), sid) -> 10
            now() > st.s("endTime") -> if (best == null) 8 else if (best >= st.n("passScore")) 5 else 6
            !signed -> 1
            now() < st.s("startTime") -> 2
            tries == 0 -> 3
            else -> 9
        }
        // examCount is text, such as "2" left of 3 after one try. award is paid only with status
        // 5, and score is "" before any attempt.
        return obj("stageDetailId" to id.toLong(), "stageName" to st.s("stageName"), "conditions" to st.s("conditions"), "examStatus" to status,
            "startTime" to st.s("startTime"), "endTime" to st.s("endTime"), "examCount" to (if (max < 0) -1 else max - tries).toString(),
            "award" to if (status == 5) st.n("award").toInt() else 0, "awardName" to st.s("awardName"),
            "score" to (best?.let { num(it).toString() } ?: ""), "matchRegistrationMoney" to st.n("fee"), "paperId" to st.s("paperId").toLong())
    }

    /**
     * Reports no attempt, promoted or not promoted, by the same best-score rule as passed().
     */
    private fun passName(st: J, sid: String) = when (best(st.s("id"), sid)) { null -> "未参赛"; else -> if (passed(st, sid)) "已晋级" else "未晋级" }

    private fun saveEntrant(q: Q, row: J): Res {
        // Only non-empty parameters overwrite the row, so an update keeps the fields that were not
        // sent.
        listOf("realname", "pid", "telephone", "teacherName", "teacherPhone", "avatar").forEach { if (q[it].isNotEmpty()) row.put(it to q[it]) }
        // The form sends 0 for a region, school, grade or class not chosen yet.
        val set = { k: String -> q[k].isNotEmpty() && q[k] != "0" }
        // The region, school, grade and class lookups fail on unknown ids. The class fields keep
        // the classisId spelling while the name comes from classes.classesName.
        if (set("regionDistrictId")) setArea(row, q["regionDistrictId"])
        if (set("schoolId")) row.put("schoolId" to q["schoolId"].toLong(), "schoolName" to nameOf("schools", q["schoolId"], "schoolName"))
        if (set("gradeId")) row.put("gradeId" to q["gradeId"].toLong(), "gradeName" to nameOf("grades", q["gradeId"], "gradeName"))
        if (set("classisId")) row.put("classisId" to q["classisId"].toLong(), "classisName" to nameOf("classes", q["classisId"], "classesName"))
        // Checked after applying the parameters, so an update of a row that already has a name
        // passes without sending realname.
        if (row.s("realname").isEmpty()) fail("请填写姓名")
        return Res(200, "提交成功")
    }

    private fun order(q: Q): J {
        // A body without orderItemDTOList items fails.
        val items = q.body.arr("orderItemDTOList").ifEmpty { fail("订单没有商品") }
        // A book order's units of a whole-set book are charged once, at the book price that buyBook quotes.
        val setOf = { line: J -> if (q.body.s("orderTypeCode") != "1005") null
            else store.byId("units", line.s("itemId"))?.let { u -> store.byId("books", u.s("classificationTwoId")) }?.takeIf { it.s("sellType") == "1" } }
        // Lines are keyed by their set book, or by null for lines charged one by one.
        val bySet = items.groupBy(setOf)
        // Lines charged one by one add price times quantity, while each distinct set book adds its
        // price once; the sum is rounded to cents. For example, two units of a set book priced 30
        // plus one line of 5 × 2 give 40.
        val total = round(bySet[null].orEmpty().sumOf { it.n("itemPrice") * it.n("itemQuantity") } + bySet.keys.filterNotNull().sumOf { it.n("price") }, 2)
        // The order number is "NO", the current millis and the count of orders. The status starts
        // as UNPAID, and no route changes it.
        val o = store.add("orders", obj("orderNo" to "NO" + System.currentTimeMillis() + store["orders"].size, "studentId" to q.myId,
            "orderName" to q.body.s("orderName"), "orderTypeCode" to q.body.s("orderTypeCode"), "userTypeCode" to q.body.s("userTypeCode"),
            "items" to q.body.get("orderItemDTOList"), "total" to num(total), "status" to "UNPAID", "createDate" to now()))
        // payUrl points at the order/pay route, which only returns the stored order.
        return obj("title" to o.s("orderName"), "content" to "订单${o.s("orderNo")}，合计￥${num(total)}，请家长完成支付", "image" to "",
            "payUrl" to "{base}order/pay?orderNo=${o.s("orderNo")}")
    }

    /**
     * Turns a date such as "yyyy/MM/dd..." into its "yyyy-MM" prefix, so records can be matched by
     * startsWith.
     */
    private fun monthOf(date: String) = date.replace('/', '-').take(7)

    // ---- the routing table: path -> handler ----------------------------------------------------------------

    private val routes: Map<String, Q.() -> Any?> = mapOf(
        // account (sso) and profile
        "sso/student/sendCode" to {
            // The number must be 1 followed by ten digits.
            val tel = need("telephone").takeIf { it.matches(Regex("1\\d{10}")) } ?: fail("手机号格式不正确")
            // Any earlier code for the phone is dropped, so only the newest code works.
            store["codes"].removeIf { it.s("telephone") == tel }
            // nextInt excludes its upper bound, so codes range from 100000 to 999998.
            store["codes"] += obj("telephone" to tel, "code" to Random.nextInt(100000, 999999).toString())
            Res(200, "验证码已发送")
        },
        "sso/student/login" to {
            // An unknown phone and a wrong password both fail with body code 1. A successful login
            // answers body code 0.
            val st = store.student(need("telephone"))?.takeIf { it.s("password") == need("password") } ?: fail("账号或密码错误", 1)
            Res(0, "登录成功", session(st))
        },
        "sso/student/loginByCode" to { val tel = checkCode(this); Res(0, "登录成功", session(store.student(tel) ?: fail("该手机号尚未注册", 1))) },
        "sso/student/register" to {
            // The phone and password checks run before checkCode, so a failed registration here
            // does not consume the code.
            if (store.student(need("telephone")) != null) fail("该手机号已注册")
            if (need("password").length < 6) fail("密码至少6位")
            // The new student has no name or avatar and has 0 for school, grade and class. The
            // store assigns the id.
            store.add("students", obj("telephone" to checkCode(this), "password" to this["password"], "realname" to "", "avatar" to "",
                "schoolId" to 0, "gradeId" to 0, "classesId" to 0))
            Res(200, "注册成功")
        },
        "sso/student/resetPassword" to {
            val st = store.student(need("telephone")) ?: fail("该手机号尚未注册")
            if (need("password").length < 6) fail("密码至少6位")
            // checkCode runs after the password length check and consumes the code only if it
            // matches.
            checkCode(this); st.put("password" to this["password"]); Res(200, "密码已重置")
        },
        "sso/student/refresh/token" to { Res(200, "刷新成功", session(me)) },
        "sso/student/logout" to { me; store.tokens.remove(token); Res(200, "已退出登录") },
        "sso/student/cancel" to {
            // me runs first, then both reasons are required before anything is removed.
            val st = me; need("cancelReason"); need("cancelStatement")
            // The student row is removed, along with every token that maps to its id, compared as
            // text. Rows in other tables that carry its studentId stay.
            store["students"].remove(st); store.tokens.values.removeIf { it.toString() == st.s("id") }
            store.add("cancellations", obj("studentId" to st.s("id"), "telephone" to st.s("telephone"), "cancelReason" to this["cancelReason"],
                "cancelStatement" to this["cancelStatement"], "createDate" to now()))
            Res(200, "账号已注销")
        },
        "student/find_by_token" to { profile(me) },
        "user/stStudentAccount/findAccount" to { profile(me) },
        "student/upd_save_student" to { updateProfile(this) },
        "student/perfect_student" to { updateProfile(this) },
        "user/stStudent/changeName" to { me.put("realname" to need("name")); Res(200, "修改成功") },
        "user/stStudentAccount/changePassword" to {
            if (me.s("password") != need("oldPassword")) fail("原密码错误")
            if (need("newPassword") != this["newPasswordAgain"]) fail("两次输入的新密码不一致")
            if (this["newPassword"].length < 6) fail("密码至少6位")
            me.put("password" to this["newPassword"]); Res(200, "密码修改成功")
        },
        "user/stStudentAccount/getEngine" to { me.n("engine").toInt() },
        "user/stStudentAccount/changeEngine" to { me.put("engine" to need("engine").toInt()); me.n("engine").toInt() },
        "exam/file/upload" to { saveUpload("file") ?: fail("没有上传文件") },
        "student/feedback" to { store.add("feedbacks", obj("studentId" to myId, "userType" to this["userType"], "content" to need("content"),
            "pictures" to this["pictures"], "createDate" to now())); Res(200, "感谢您的反馈") },
        // dictionaries
        // The exercise filter lists open with their "all" entry, which the app reads as no filter.
        "common/app/getNewStu" to { store["updates"].maxByOrNull { it.n("versionCode") } },
        "common/area/findAllList" to { store["areas"] },
        "common/school/findSchoolByAreaId" to { store["schools"].by("areaId").filter { this["gradePeriod"].isEmpty() || this["gradePeriod"] in it.s("gradePeriod") } },
        "common/grade/findAllGrade" to { store["grades"].by("stageType") },
        "common/classes/findAllClasses" to { store["classes"] },
        "common/subject/findAllSubject" to { store["subjects"] },
        "exercise/const/getGrade" to { listOf(obj("id" to 0, "name" to "全部年级")) + store["grades"] },
        "exercise/const/getEditionAll" to { listOf(obj("id" to 0, "name" to "全部教材")) + store["editions"] },
        "exercise/const/getFiltrate" to { listOf(obj("id" to 0, "name" to "综合")) + store["filtrates"] },
        "exercise/const/getSemester" to { store["semesters"] },
        "exercise/classificationOne/getPracticeType" to { store["types"] },
        "exercise/classificationOne/getHomeType" to { store["types"] },
        "common/banner/findByType" to { store["banners"].by("type") },
        "common/banner/findAllBanner" to { store["banners"] },
        // class and messages
        "user/stTClasses/findMyClasses" to { store.byId("classes", me.s("classesId")) },
        "user/stTClasses/findAllClassesPerson" to {
            val c = store.byId("classes", me.s("classesId")) ?: fail("你还没有加入班级")
            obj("classesName" to c.s("classesName"), "teacherName" to c.s("teacherName"), "list" to store["students"].filter { it.s("classesId") == c.s("id") }
                .map { obj("studentId" to it.s("id").toLong(), "realname" to it.s("realname"), "avatar" to it.s("avatar")) })
        },
        "task/stTaskAssignStudent/intoClasses" to {
            // Both the class number and the teacher's mobile must match one class.
            val c = store["classes"].firstOrNull { it.s("classesNo") == need("classesNo") && it.s("teacherMobile") == need("teacherMobile") }
                ?: fail("班级不存在，请核对班级号和老师手机号")
            if (me.s("classesId") == c.s("id")) fail("你已在该班级中")
            joinClass(me, c); Res(200, "已加入${c.s("classesName")}")
        },
        "user/tClasses/joinClasses" to {
            // Only a class invitation (msgType "3") with no answer yet is accepted. It is found by
            // classesId or by msgId.
            val invite = mine("messages").firstOrNull { it.s("msgType") == "3" && it.s("state").isEmpty() &&
                (it.s("classesId") == this["classesId"] || it.s("id") == this["msgId"]) } ?: fail("邀请不存在或已处理")
            // isJoin "1" joins the class, and any other value declines. The invitation stores the
            // raw value and is marked read either way.
            val join = need("isJoin") == "1"
            invite.put("state" to need("isJoin"), "isRead" to 1)
            if (join) joinClass(me, store.byId("classes", invite.s("classesId")) ?: fail("班级不存在"))
            Res(200, if (join) "已加入班级" else "已拒绝邀请")
        },
        "user/stStudent/outClasses" to { if (me.s("classesId").toLongOrNull() ?: 0L == 0L) fail("你还没有加入班级"); me.put("classesId" to 0, "classesName" to ""); Res(200, "已退出班级") },
        "user/msg/sendCidByStudent" to { me.put("cid" to need("cid")); Res(200, "成功") },
        "user/student/sendLoginState" to { store.add("webLogins", obj("qrId" to need("id"), "studentId" to myId, "loginState" to need("loginState"), "createDate" to now()))
            // loginState "1" grants the web login, and other values cancel it. Each call adds a
            // row.
            Res(200, if (this["loginState"] == "1") "网页登录已授权" else "已取消网页登录") },
        "user/stStudentMsg/findAllMsgNoReadCount" to { mine("messages").count { it.s("isRead") != "1" } },
        "user/stStudentMsg/findAllNoticeMsg" to { mine("messages").filter { it.s("msgType") == need("msgType") }.sortedByDescending { it.s("createDate") } },
        // exercise: books, units, lessons, questions
        "exercise/classificationTwo/findPage" to {
            // typeId filters on the book's classificationOneId, while the other keys filter on
            // fields of the same name. Empty textbookName and showDate parameters keep all books.
            // showDate compares as text against the parameter's first 10 characters.
            page(store["books"].by("typeId", "gradeId", "teachingEditionId", "filtrateId", "cityId") { if (it == "typeId") "classificationOneId" else it }
                .filter { it.s("textbookName").contains(this["textbookName"]) && it.s("showDate") >= this["showDate"].take(10) }.map { book(this, it) })
        },
        "search/s" to { page(store["books"].filter { it.s("textbookName").contains(this["q"]) && (this["type"].isEmpty() || it.s("classificationOneId") == this["type"]) }.map { book(this, it) }) },
        "exercise/classificationThree/queryPage" to { page(units(need("classificationTwoId"))) },
        "exercise/classificationFour/queryPage" to { page(store["fours"].filter { it.s("classificationThreeId") == need("classificationThreeId") }) },
        "exercise/testQuestionOne/getRead" to { store["questions"].filter { it.s("classificationTwoId") == need("id") }.map { it.deepCopy().apply { remove("threes") } } },
        "exercise/testQuestionOne/queryPage" to { page(store["questions"].filter { it.s("testPaperId") == need("testPaperId") }.sortedBy { it.n("sort") }) },
        "exercise/testQuestionThree/queryPage" to { page((store.byId("questions", need("testQuestionOneId")) ?: fail("题目不存在")).arr("threes").map(::three)) },
        "exercise/classificationTwo/buyBook" to {
            val book = store.byId("books", need("id")) ?: fail("书籍不存在")
            // A whole-set book (sellType "1") picks all its charged units. Otherwise only the
            // charged units whose ids appear in the comma-separated ids are picked.
            val picked = units(book.s("id")).filter { it.s("chargeType") == "1" && (book.s("sellType") == "1" || it.s("id") in this["ids"].split(',')) }
            // The price is text. A set book quotes its own price, and a per-unit book quotes the
            // sum of the picked units: units of 3 and 4 give "7". threes maps each picked unit id
            // to its price.
            obj("sellType" to book.s("sellType"), "price" to num(round(if (book.s("sellType") == "1") book.n("price") else picked.sumOf { it.n("price") }, 2)).toString(),
                "threes" to J().apply { picked.forEach { addProperty(it.s("id"), it.s("price")) } })
        },
        "order/add" to { order(this) },
        "order/pay" to { val o = store["orders"].firstOrNull { it.s("orderNo") == need("orderNo") } ?: fail("订单不存在"); Res(200, "订单待支付", o) },
        // practice answer sheets and records
        "exercise/testRecord/ready" to {
            // The lesson id comes from classificationFourId, else testPaperId, else the required
            // id.
            val four = store.byId("fours", this["classificationFourId"].ifEmpty { this["testPaperId"] }.ifEmpty { need("id") }) ?: fail("课时不存在")
            checkAccess(this, four)
            // number counts the caller's earlier records for this lesson.
            obj("paperId" to four.s("paperId").toLong(), "classificationFourId" to four.s("id").toInt(),
                "number" to mine("records").count { it.s("classificationFourId") == four.s("id") }, "paper" to paperInfo(four.s("paperId")))
        },
        "exercise/testQuestionThree/findByPaperId" to {
            // The VIP check applies only when some lesson uses this paper.
            store["fours"].firstOrNull { it.s("paperId") == need("id") }?.let { checkAccess(this, it) }
            quests(need("id"))
        },
        "exercise/testQuestionOne/findPaper" to { obj("quests" to quests(need("id"))) },
        "exercise/testRecord/batchInsert" to {
            // Records without a lesson are stored under lesson 0.
            val fourId = this["classificationFourId"].ifEmpty { "0" }
            val records = body.arr("records")
            val paper = paperInfo(need("paperId"))
            // A passRate parameter overrides the paper's own rate.
            val rate = this["passRate"].toDoubleOrNull() ?: paper.n("passRate")
            // number counts earlier records of the same lesson and paper, plus one.
            val rec = store.add("records", obj("studentId" to myId, "classificationFourId" to fourId.toLong(), "paperId" to paper.s("id").toLong(),
                "number" to mine("records").count { it.s("classificationFourId") == fourId && it.s("paperId") == paper.s("id") } + 1, "score" to num(score(records)),
                "isPass" to if (paper.n("totalScore") > 0 && score(records) * 100 / paper.n("totalScore") >= rate) 2 else 1,
                "answerTime" to this["answerTime"], "records" to records, "createDate" to now()))
            // The answer's data is the new record's id.
            Res(200, "提交成功", rec.s("id").toLong())
        },
        "exercise/testRecord/queryByPaper" to { recordsByBook(this, "2") },
        "exercise/testRecord/queryByMachine" to { recordsByBook(this, "3") },
        "exercise/testRecord/deleteBag" to {
            val type = store.byId("papers", need("paperId"))?.s("type") ?: fail("试卷不存在")
            // Every record of the caller in the given unit whose paper has the same type as
            // paperId is removed.
            val gone = mine("records").filter { r -> bookOf(r.s("classificationFourId"))?.first?.s("id") == need("classificationThreeId") &&
                store.byId("papers", r.s("paperId"))?.s("type") == type }
            // Nothing is removed when no record matches, and the request fails.
            if (gone.isEmpty()) fail("记录不存在")
            store["records"].removeAll(gone); Res(200, "删除成功")
        },
        "exercise/testRecord/getAchievementList" to { page(mine("records").filter { it.s("classificationFourId") == need("classificationFourId") }.reversed()) },
        "exercise/testRecord/getAchievement" to {
            // Uses the caller's latest record for the lesson.
            val r = mine("records").lastOrNull { it.s("classificationFourId") == need("classificationFourId") } ?: fail("暂无答题记录")
            val right = rightNum(r.s("paperId"), r.arr("records"))
            // wrongNum is the paper's sub-question count minus the right answers. answerTime is
            // taken as seconds.
            obj("score" to r.n("score"), "totalScore" to paperInfo(r.s("paperId")).n("totalScore").toInt(), "rightNum" to right,
                "wrongNum" to threes(r.s("paperId")).size - right, "answerTimeName" to timeName(r.n("answerTime").toInt()))
        },
        "exercise/testQuestionOne/getAnalyse" to {
            // number compares as text, so the stored Int 1 matches the parameter "1".
            val rec = mine("records").firstOrNull { it.s("classificationFourId") == need("classificationFourId") && it.s("number") == need("number") } ?: fail("暂无答题记录")
            obj("quests" to quests(rec.s("paperId"), rec.arr("records")))
        },
        // homework and growth
        "task/assignStudent/queryPageByStudent" to {
            // state is 1 without a record and 2 with one. Score and isPass come from the latest
            // record and are null before it exists.
            page(myHomework(this).map { h -> val r = hwRecord(this, h.s("id"))
                h.deepCopy().put("assignClassesId" to h.s("id").toLong(), "state" to if (r == null) 1 else 2, "score" to r?.n("score"), "isPass" to r?.n("isPass")?.toInt()) }
                .filter { this["state"].isEmpty() || it.s("state") == this["state"] })
        },
        "task/assignStudent/delete" to {
            // Each id is checked and hidden in turn, so an unknown id fails after the earlier ids
            // are already hidden.
            need("ids").split(',').forEach { id -> myHomework(this).firstOrNull { it.s("id") == id } ?: fail("作业不存在")
                store.add("hwHidden", obj("studentId" to myId, "assignClassesId" to id)) }
            Res(200, "删除成功")
        },
        "task/assignSubject/queryDialogReady" to {
            val h = myHomework(this).firstOrNull { it.s("id") == need("id") } ?: fail("作业不存在")
            // number counts the caller's earlier records for this homework.
            paperInfo(h.s("paperId")).put("paperId" to h.s("paperId").toLong(), "passRate" to h.s("passRate"),
                "number" to mine("hwRecords").count { it.s("assignClassesId") == h.s("id") })
        },
        "task/assignSubject/queryDialogQuest" to { quests((myHomework(this).firstOrNull { it.s("id") == need("id") } ?: fail("作业不存在")).s("paperId")) },
        "task/assignSubject/queryTestQuest" to { quests((myHomework(this).firstOrNull { it.s("id") == need("id") } ?: fail("作业不存在")).s("paperId")) },
        "task/assignRecord/batchInsert" to {
            // The homework must belong to the caller's class and not be hidden.
            val h = myHomework(this).firstOrNull { it.s("id") == need("assignId") } ?: fail("作业不存在")
            val records = body.arr("records")
            val total = paperInfo(h.s("paperId")).n("totalScore")
            val score = score(records)
            // isPass uses the homework's passRate, giving 2 or 1 as for practice. wrongCount
            // counts answers whose own isPass is not "1".
            store.add("hwRecords", obj("studentId" to myId, "assignClassesId" to h.s("id").toLong(), "score" to num(score),
                "isPass" to if (total > 0 && score * 100 / total >= h.n("passRate")) 2 else 1, "wrongCount" to records.count { it.s("isPass") != "1" },
                "answerTime" to this["answerTime"], "records" to records, "createDate" to now()))
            // No record id is returned, unlike practice records.
            Res(200, "提交成功")
        },
        "task/assignRecord/getAnalyse" to {
            val h = myHomework(this).firstOrNull { it.s("id") == need("assignClassesId") } ?: fail("作业不存在")
            // Uses the latest record and fails before the first one.
            val r = hwRecord(this, h.s("id")) ?: fail("作业尚未完成")
            // The homework's analysis, with the latest record's answers merged into its questions.
            obj("assignClassesId" to h.s("id").toLong(), "assignType" to h.n("assignType").toInt(), "isPass" to r.n("isPass").toInt(), "score" to r.n("score"),
                "wrongCount" to r.n("wrongCount").toInt(), "answerTimeName" to timeName(r.n("answerTime").toInt()), "quests" to quests(h.s("paperId"), r.arr("records")))
        },
        "task/assignRecord/testQuery" to {
            // Fails when the homework has no record yet.
            val h = myHomework(this).firstOrNull { it.s("id") == need("assignClassesId") } ?: fail("作业不存在")
            obj("quests" to quests(h.s("paperId"), hwRecord(this, h.s("id"))?.arr("records") ?: fail("作业尚未完成")))
        },
        "task/assignRecord/queryLearn" to {
            // Homework records are picked by the month of startTime.
            val month = monthOf(need("startTime"))
            val list = mine("hwRecords").filter { it.s("createDate").startsWith(month) }
            // avgTime is in minutes, computed as seconds / 60 / count: records of 90 and 150
            // seconds give 2.0. Each day lists its own average score, rounded to one decimal.
            obj("studentName" to me.s("realname"), "fixNum" to list.size, "avgScore" to if (list.isEmpty()) 0.0 else round(list.sumOf { it.n("score") } / list.size, 1),
                "avgTime" to if (list.isEmpty()) 0.0 else round(list.sumOf { it.n("answerTime") } / 60 / list.size, 1),
                "list" to list.groupBy { it.s("createDate").take(10) }.map { (day, rs) -> obj("endTime" to "$day 00:00:00", "avgScore" to round(rs.sumOf { it.n("score") } / rs.size, 1)) })
        },
        // exams
        "exam/exam/queryPage" to {
            // One row per exam, with the caller's entrant status and the current stage.
            val sid = myId.toString()
            // infoStatus is 1 until the caller has entered exam information, then 2.
            page(store["exams"].map { e -> val stages = store["stages"].filter { it.s("examId") == e.s("id") }
                // The current stage is the one whose window contains now(), compared as text. An
                // exam with no stages counts as ended, because all() holds on an empty list.
                e.deepCopy().put("infoStatus" to if (entrant(e.s("id"), sid) == null) 1 else 2,
                    "nowExamStage" to (stages.firstOrNull { now() in it.s("startTime")..it.s("endTime") }?.s("stageName") ?: if (stages.all { now() > it.s("endTime") }) "已结束" else "未开始")) })
        },
        "exam/examStageDetail/queryPage" to { page(store["stages"].filter { it.s("examId") == need("examId") }.map { stageRow(it, myId.toString()) }) },
        "exam/examStudent/queryStudent" to { entrant(need("examId"), myId.toString()) },
        "exam/examStudent/insert" to {
            // One entrant row per exam and student.
            if (entrant(need("examId"), myId.toString()) != null) fail("已提交过考试信息")
            // The student id and exam id are fixed here; saveEntrant fills in the rest.
            val row = obj("studentId" to myId, "examId" to this["examId"].toLong())
            // The row is stored only if saveEntrant passes, so a missing name adds nothing.
            saveEntrant(this, row).also { store.add("entrants", row) }
        },
        "exam/examStudent/update" to { saveEntrant(this, mine("entrants").firstOrNull { it.s("id") == need("id") } ?: fail("考试信息不存在")) },
        "exam/examStudent/apply" to {
            // A stage whose exam row is missing makes the !! throw, which answers 500.
            val st = stage(need("stageDetailId")); val exam = store.byId("exams", st.s("examId"))!!
            // Only a stage in status 1 (sign up) accepts an application.
            if (stageRow(st, myId.toString()).s("examStatus") != "1") fail("当前赛程不可报名")
            // Entrant information must exist first.
            entrant(exam.s("id"), myId.toString()) ?: fail("请先完善考试信息")
            // The name shared by the order lines and the signup answer.
            val name = exam.s("examName") + st.s("stageName") + "报名"
            // A stage with a fee answers with the fields order() reads, without a signup. Since no
            // order is paid, nothing here signs up for such a stage. A free stage records the
            // signup at once.
            if (st.n("fee") > 0) obj("orderItemDTOList" to listOf(obj("itemId" to st.s("id"), "itemName" to name, "itemPrice" to st.s("fee"), "itemQuantity" to 1)),
                "orderName" to name, "orderTypeCode" to "1003", "userTypeCode" to "1001")
            else { store.add("signups", obj("stageDetailId" to st.s("id").toLong(), "studentId" to myId)); Res(200, "报名成功", obj("orderName" to name)) }
        },
        "exam/examStudent/findIllustrate" to {
            val st = stage(need("stageDetailId")); val row = stageRow(st, myId.toString())
            // Open status 3 or 9 with attempts left is required. An unlimited stage's "-1" passes
            // this check.
            if (row.s("examStatus") !in listOf("3", "9") || row.s("examCount") == "0") fail("未报名或答题次数已用完")
            // schoolId falls back to 0 without entrant information.
            paperInfo(st.s("paperId")).put("paperId" to st.s("paperId").toLong(), "examId" to st.s("examId").toLong(), "stageDetailId" to st.s("id").toLong(),
                "schoolId" to (entrant(st.s("examId"), myId.toString())?.s("schoolId")?.toLongOrNull() ?: 0L),
                "number" to store["examRecords"].count { it.s("stageDetailId") == st.s("id") && it.s("studentId") == myId.toString() })
        },
        "exam/testQuestionThree/findByPaperId" to {
            // Some stage using this paper must be open to the caller.
            if (store["stages"].none { it.s("paperId") == need("id") && stageRow(it, myId.toString()).s("examStatus") in listOf("3", "9") }) fail("未报名该赛程")
            quests(need("id"))
        },
        "exam/eval" to {
            val st = stage(need("stageId")); val row = stageRow(st, myId.toString())
            // The same gate as findIllustrate, so each submission uses one attempt.
            if (row.s("examStatus") !in listOf("3", "9") || row.s("examCount") == "0") fail("未报名或答题次数已用完")
            val score = score(body.arr("records"))
            store.add("examRecords", obj("stageDetailId" to st.s("id").toLong(), "studentId" to myId, "score" to num(score), "records" to body.get("records"), "createDate" to now()))
            // Unlike practice, isPass here is 1 for pass and 0 otherwise.
            obj("score" to num(score), "isPass" to if (score >= st.n("passScore")) 1 else 0)
        },
        "exam/examStudent/queryPage" to {
            // Lists the stage's results, one row per student.
            val st = stage(need("stageDetailId"))
            // One row per student with a record, so best() below always has a value.
            page(store["examRecords"].filter { it.s("stageDetailId") == st.s("id") }.map { it.s("studentId") }.distinct().map { sid ->
                val who = entrant(st.s("examId"), sid) ?: store.byId("students", sid) ?: J()
                // Each row's name and avatar come from the entrant row, else the student row, else
                // empty.
                obj("studentId" to sid.toLong(), "avatar" to who.s("avatar"), "realname" to who.s("realname"), "score" to num(best(st.s("id"), sid)!!).toString(), "examStatusName" to passName(st, sid))
            }.filter { this["examStatus"] != "5" || it.s("examStatusName") == "已晋级" }.sortedByDescending { it.n("score") })
        },
        "exam/examStudent/queryState" to { val st = stage(need("stageDetailId")); obj("avatar" to me.s("avatar"), "realname" to me.s("realname"), "examStatusName" to passName(st, myId.toString())) },
        // VIP, paper downloads, micro-courses
        "user/suite/list" to { me; store["suites"] },
        "user/suite/trial/student" to { me; fail("暂无可开通的试用会员", 1003) },
        "exam/down/selOpt" to { store["downTypes"] },
        "exam/down/all" to { me; page(store["downloads"].by("subjectId", "periodId", "gradeId", "provinceId", "cityId").map { it.deepCopy().put("isPaid" to 0, "paperAddr" to "") }) },
        "vod/cat/list" to { store["videoCats"] },
        "vod/tutorial/list" to {
            // The default video comes from the first lesson, and is "" when that lesson is paid.
            page(store["tutorials"].by("categoryId", "subjectId", "editionId", "gradeId", "cityId").map { t -> val first = periods(t.s("id")).firstOrNull()
                t.deepCopy().put("defaultVideo" to first?.s("videoUrl"), "defaultTitle" to first?.s("periodName")) })
        },
        "vod/tutorial/detail" to { store.byId("tutorials", need("id")) ?: fail("课程不存在") },
        "vod/catalog/list" to { periods(need("tutorialId")) },
        "vod/catalog/dynamicPrice" to { num(round(periods(null).filter { it.s("id") in need("periodIds").split(',') && it.s("isPaid") == "2" }.sumOf { it.n("price") }, 2)).toString() },
        "vod/comment/list" to { store["comments"].filter { it.s("tutorialId") == need("tutorialId") }.reversed() },
        "vod/comment/save" to { store.add("comments", obj("tutorialId" to need("tutorialId").toLong(), "studentId" to myId, "realname" to me.s("realname"),
            "avatar" to me.s("avatar"), "content" to need("content"), "createDate" to now())); Res(200, "评论成功") },
    )

    /** A course's lessons; only free ones carry their video address (nothing is ever bought). */
    private fun periods(tutorialId: String?) = store["periods"].filter { tutorialId == null || it.s("tutorialId") == tutorialId }.map {
        // A price of 0 marks the lesson free.
        val free = it.n("price") == 0.0
        // Free lessons carry isPaid 0 and their videoUrl. Paid lessons carry isPaid 2 and an empty
        // videoUrl.
        it.deepCopy().put("isPaid" to if (free) 0 else 2, "videoUrl" to if (free) it.s("videoUrl") else "")
    }

    /** A student's practice records of one paper type, grouped by book, each unit with its latest record. */
    private fun recordsByBook(q: Q, paperType: String) = q.mine("records").filter { store.byId("papers", it.s("paperId"))?.s("type") == paperType }
        .mapNotNull { r -> bookOf(r.s("classificationFourId"))?.let { (unit, book) -> Triple(book, unit, r) } }
        .groupBy { it.first.s("id") }.map { (_, rs) ->
            obj("id" to rs[0].first.s("id").toInt(), "textbookName" to rs[0].first.s("textbookName"), "threes" to rs.groupBy { it.second.s("id") }.map { (_, us) ->
                val r = us.last().third
                // Each unit shows its latest record, the last in store order. Ids are sent as Int
                // or Long.
                obj("id" to us[0].second.s("id").toInt(), "unitName" to us[0].second.s("unitName"), "record" to obj("id" to r.s("id").toLong(),
                    "classificationFourId" to r.s("classificationFourId").toInt(), "number" to r.n("number").toInt(), "paperId" to r.s("paperId").toLong()))
            })
        }
}
