#!/usr/bin/env python3
"""Stand-in for the four backends the app calls: api.example (forum, crop stages),
api.farmdiary.example (farmers, diary, advisories, event log), projects.forecast-service.example
(hourly readings) and www.forecast-service.example (15-day forecast, https). Not the real services:
it computes its answers from stubs/data.json and its own in-memory state (lost on exit).

Listens on 127.0.0.1:80 (http) and 127.0.0.1:443 (https, self-signed certificate for
www.forecast-service.example made at start into stubs/run/, with stubs/run/truststore.p12,
password "changeit", for the JVM). Ports: STUB_HTTP_PORT, STUB_HTTPS_PORT. Paths and query names
are matched without regard to case. Standard library only. See stubs/README.md.
"""
import datetime as dt
import json
import os
import random
import re
import ssl
import subprocess
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
RUN = os.path.join(HERE, "run")
D = json.load(open(os.path.join(HERE, "data.json"), encoding="utf-8"))
LOCK = threading.Lock()
HOST_NAME = "www.forecast-service.example"
DIRS = {"N": "North", "NE": "North East", "E": "East", "SE": "South East", "S": "South", "SW": "South West", "W": "West", "NW": "North West"}


def day(n, base=None):
    return (base or dt.date.today()) + dt.timedelta(days=n)


def parse_date(s):
    for f in ("%Y-%m-%d", "%d-%m-%Y", "%d/%m/%Y"):
        try:
            return dt.datetime.strptime((s or "").strip(), f).date()
        except ValueError:
            pass
    return None


def as_int(s):
    try:
        return int(str(s).strip())
    except (TypeError, ValueError):
        return None


def find(rows, rid):
    return next((r for r in rows if r["id"] == rid), None)


def crop_key(table, crop):
    return next((k for k in table if k.lower() == (crop or "").strip().lower()), None)


def now_text():
    return dt.datetime.now().strftime("%Y-%m-%d %H:%M:%S")


# ---------------------------------------------------------------- state
FARMERS, IMAGES, QUESTIONS, LOG, FORGOT = {}, {}, [], [], {}
SEQ = {"gid": 0, "question": 0, "answer": 0}


def next_id(kind):
    SEQ[kind] += 1
    return SEQ[kind]


def add_diary(f, date, etype, value, details, image=""):
    f["diary"].append({"gid": next_id("gid"), "crop": f["crop"], "event_type": etype, "value": value, "details": details,
                       "event_date": date, "created_on": now_text(), "image": image})


for rec in D["farmers"]:
    f = dict(rec, sowing_date=day(rec["sowing"]), diary=[])
    for d, etype, value, details in rec["diary"]:
        add_diary(f, day(d).isoformat(), etype, value, details)
    FARMERS[f["mobile"]] = f
for q in D["questions"]:
    created = day(-q["days_ago"]).isoformat() + " 10:00"
    QUESTIONS.append({"id": next_id("question"), "cat": q["cat"], "mobile": q["mobile"], "text": q["text"], "type": q["type"],
                      "created": created, "image": "",
                      "answers": [{"id": next_id("answer"), "mobile": a, "text": t, "created": day(-n).isoformat() + " 12:00", "image": ""}
                                  for a, t, n in q["answers"]]})


def author(mobile):
    return FARMERS[mobile]["name"] if mobile in FARMERS else mobile


def user(q):
    return next((q[k] for k in ("user_name", "username", "mobile", "userid") if q.get(k)), "").strip()


def keep_image(body, prefix, file_name, host):
    if not body:
        return ""
    name = "%s_%d_%s" % (prefix, len(IMAGES) + 1, re.sub(r"[^A-Za-z0-9._-]", "_", os.path.basename(file_name or "")) or "photo.jpg")
    IMAGES[name.lower()] = body
    return "http://%s/%s/images/%s" % (host, "usaidapi" if host == "api.farmdiary.example" else "forumapi", name)


# ---------------------------------------------------------------- locations and farmers
def states(q, body):
    return [{"id": s["id"], "statename": s["statename"]} for s in D["states"]]


def districts(q, body):
    return [{"id": d["id"], "DistrictName": d["DistrictName"]} for d in D["districts"] if d["state"] == as_int(q.get("stateid"))]


def talukas(q, body):
    return [{"id": t["id"], "SubDistrictName": t["SubDistrictName"]} for t in D["talukas"] if t["district"] == as_int(q.get("districtid"))]


def stations(q, body):
    return [{"id": s["id"], "StationName": s["StationName"]} for s in D["stations"] if s["taluka"] == as_int(q.get("talukaid"))]


def register(q, body):
    mobile = q.get("mobile", "").strip()
    if mobile in FARMERS:
        return "exists"
    ids = [as_int(q.get(k)) for k in ("state", "district", "tehsil", "station")]
    chain = [find(D["states"], ids[0]), find(D["districts"], ids[1]), find(D["talukas"], ids[2]), find(D["stations"], ids[3])]
    if not mobile or not q.get("name") or None in chain or chain[1]["state"] != ids[0] or chain[2]["district"] != ids[1] \
            or chain[3]["taluka"] != ids[2]:
        return ""
    new = D["new_farmer"]
    password = str(random.randint(100000, 999999))
    FARMERS[mobile] = {"mobile": mobile, "password": password, "name": q["name"], "fname": q.get("fname", ""), "state": ids[0],
                       "district": ids[1], "tehsil": ids[2], "station": ids[3], "village": q.get("village", ""),
                       "occupation": q.get("occupation", ""), "crop": new["crop"], "sowing_date": day(new["sowing"]),
                       "is_fd": new["is_fd"], "sowing_editable": new["sowing_editable"], "block": chain[2]["SubDistrictName"],
                       "gram_panchayat": q.get("village", ""), "land_area": new["land_area"], "education": new["education"], "diary": []}
    return password


def authenticate(q, body):
    f = FARMERS.get(user(q))
    return "TRUE" if f and f["password"] == q.get("password", "") else "FALSE"


def forgot_password(q, body):
    mobile = user(q)
    if mobile not in FARMERS:
        return "0"
    FORGOT[mobile] = FORGOT.get(mobile, 0) + 1
    return "1" if FORGOT[mobile] <= 3 else "2"


def places(f):
    return find(D["states"], f["state"]), find(D["districts"], f["district"]), find(D["talukas"], f["tehsil"]), find(D["stations"], f["station"])


def profile(q, body):
    f = FARMERS.get(user(q))
    if not f:
        return []
    st, di, ta, sn = places(f)
    return [{"station_id": str(f["station"]), "farmer_name": f["name"], "farmer_father_name": f["fname"], "village_name": f["village"],
             "Taluka_name": ta["SubDistrictName"], "district_name": di["DistrictName"], "state_name": st["statename"], "crops": f["crop"],
             "source": "CROPSENSOR" if sn["cropsensor"] else "SWIMS", "sowing_date_farmer": f["sowing_date"].isoformat(),
             "is_sowing_date": f["sowing_editable"], "tehsil_id": str(f["tehsil"]), "block_name": f["block"],
             "gram_panchayat": f["gram_panchayat"], "land_area": f["land_area"], "image": "", "education": f["education"],
             "Is_FD_Farmer": f["is_fd"], "display_name": "%s, %s" % (f["village"] or ta["SubDistrictName"], di["DistrictName"])}]


def summary(q, body):
    f = FARMERS.get(user(q))
    if not f:
        return []
    st, di, ta, sn = places(f)
    rows = [("Name", f["name"]), ("Father's Name", f["fname"]), ("Mobile", f["mobile"]), ("Village", f["village"]),
            ("Taluka", ta["SubDistrictName"]), ("District", di["DistrictName"]), ("State", st["statename"]),
            ("Weather Station", sn["StationName"]), ("Crop", f["crop"]), ("Sowing Date", f["sowing_date"].isoformat()),
            ("Days After Sowing", str((dt.date.today() - f["sowing_date"]).days)), ("Land Area", f["land_area"]),
            ("Occupation", f["occupation"])]
    return [{"Name": n, "Value": v, "Order": str(i + 1)} for i, (n, v) in enumerate(rows)]


# ---------------------------------------------------------------- weather
def hourly(q, body):
    sn, d0, d1 = find(D["stations"], as_int(q.get("staionid"))), parse_date(q.get("datefrom")), parse_date(q.get("todate"))
    if not sn or not d0 or not d1:
        return []
    sensor = sn["cropsensor"] and q.get("source", "").upper() != "SWIMS"
    out, d = [], d0
    while d <= min(d1, day(31, d0)):
        shift = (d.toordinal() % 5 - 2) * 0.4
        for t, temp, rh, rain, wind, wdir, leaf, moist, soil, sol in sn["readings"]:
            temp = round(temp + shift, 1)
            out.append({"maxtemp": round(temp + 1.2, 1), "mintemp": round(temp - 1.1, 1), "rh": float(rh), "rain": float(rain), "datadate": d.isoformat(),
                        "time": t, "temp_av": float(temp), "maxwind": round(wind + 2.0, 1), "minwind": round(max(wind - 1.5, 0.0), 1),
                        "wind_av": float(wind), "wind_dir": wdir, "wind_speed": float(wind), "station_name": sn["StationName"],
                        "avgLeafWet": leaf if sensor else "", "avgSoilMoist": moist if sensor else "",
                        "avgSoilTemp": soil if sensor else "", "avgSolrad": sol if sensor else "", "is_cropsensor": "True" if sensor else "False"})
        d = day(1, d)
    return out


def forecast(q, body):
    tid = as_int(q.get("tid"))
    ta, rows = find(D["talukas"], tid), D["forecasts"].get(str(tid), [])
    district = find(D["districts"], ta["district"])["DistrictName"] if ta else ""
    out = []
    for i, (tmax, tmin, rhmax, rhmin, prob, qty, wdir, wspd, icon, desc) in enumerate(rows):
        d = day(i)
        out.append({"id": tid * 100 + i + 1, "district": district, "temp_max": tmax, "temp_min": tmin, "rh_max": rhmax, "rh_min": rhmin,
                    "rain_prob": prob, "rain_qty": qty, "wind_dir": DIRS.get(wdir, wdir), "Wind_shrt": wdir, "wind_spd": wspd, "icon": icon,
                    "description": desc, "day_sequence": i + 1, "date": d.isoformat(), "weekday": d.strftime("%A"),
                    "raintext": "%d mm (%d%%)" % (qty, prob)})
    return out


# ---------------------------------------------------------------- crop calendar and diary
def stages(f, crop):
    key, sow = crop_key(D["crops"], crop), f["sowing_date"]
    return [(key, s, day(s[2], sow).isoformat(), day(s[3], sow).isoformat(), sow) for s in (D["crops"][key] if key else [])]


def crop_calendar(q, body):
    f = FARMERS.get(user(q))
    if not f:
        return []
    return [{"crop": k, "advisory": s[6], "ideal_condition": s[5], "sowing_date": sow.isoformat(), "stage": s[0], "phase": s[1],
             "start_day": a, "end_day": b, "color": s[4]} for k, s, a, b, sow in stages(f, q.get("crop") or f["crop"])]


def alert_calendar(q, body):
    f = FARMERS.get(user(q))
    if not f or f["password"] != q.get("password", ""):
        return []
    return [{"Stage": s[0], "DateRange": "%s to %s" % (a, b), "Color": s[4]} for k, s, a, b, sow in stages(f, f["crop"])]


def advisories(f, on=None):
    key = crop_key(D["advisories"], f["crop"])
    rows = [(day(a), day(b), text) for a, b, text in (D["advisories"][key] if key else [])]
    return [{"Mobile": f["mobile"], "advisory": t, "start_from": a.isoformat(), "expire_on": b.isoformat()}
            for a, b, t in rows if on is None or a <= on <= b]


def crop_advisory(q, body):
    f = FARMERS.get(user(q))
    return advisories(f) if f else []


def alert_and_advisory(q, body):
    f = FARMERS.get(user(q))
    return advisories(f, parse_date(q.get("date")) or dt.date.today()) if f else []


def event_types(crop):
    key = crop_key(D["crops"], crop)
    return [e for e in D["event_types"] if key and key in e.get("crops", [key])], key


def diary_events(q, body):
    rows, key = event_types(q.get("crop"))
    return [{"crop": key, "event_type": e["event_type"], "input_type": e["input_type"], "maxval": e["maxval"], "minval": e["minval"],
             "units": e["units"]} for e in rows]


def sub_events(q, body):
    key = crop_key(D["sub_events"], q.get("event_type"))
    return [{"event_name": n} for n in D["sub_events"][key]] if key else []


def diary_input(q, body):
    f = FARMERS.get(user(q))
    if not f or f["is_fd"] != "True" or not parse_date(q.get("event_date")):
        return "0"
    e = next((e for e in event_types(q.get("crop") or f["crop"])[0] if e["event_type"].lower() == q.get("event_type", "").lower()), None)
    value = q.get("sub_event_type", "").strip()
    if not e or e["input_type"] == "DropDown" and value not in D["sub_events"].get(e["event_type"], []):
        return "0"
    if e["input_type"] == "Text" and e["minval"] and e["maxval"] and as_int(value) is not None \
            and not int(e["minval"]) <= as_int(value) <= int(e["maxval"]):
        return "0"
    if e["input_type"] == "Text" and value and e["units"]:
        value += " " + e["units"]
    add_diary(f, q["event_date"].strip(), e["event_type"], value, q.get("event_details", ""),
              keep_image(body, "diary", q.get("file_name"), "api.farmdiary.example"))
    return "1"


def diary_list(q, body):
    f = FARMERS.get(user(q))
    return [{"crop": a["crop"], "event_type": a["event_type"], "created_on": a["created_on"], "event_date": a["event_date"],
             "event_details": " - ".join(x for x in (a["value"], a["details"]) if x), "canbe_deleted": "True", "gid": str(a["gid"]),
             "mobile_no": f["mobile"], "crop_image_64": a["image"]}
            for a in sorted(f["diary"], key=lambda a: parse_date(a["event_date"]))] if f else []


def diary_delete(q, body):
    f, gid = FARMERS.get(user(q)), as_int(q.get("gid"))
    hit = [a for a in (f["diary"] if f else []) if a["gid"] == gid]
    if not hit:
        return "Activity not found"
    f["diary"].remove(hit[0])
    return "Activity deleted"


def edit_sowing(q, body):
    f, d = FARMERS.get(user(q)), parse_date(q.get("date"))
    if not f or not d or f["sowing_editable"] != "True":
        return "FAILED"
    f["sowing_date"] = d
    return "SUCCESS"


def log_event(q, body):
    LOG.append(dict(q, time=now_text()))
    print("LogEvent", json.dumps(LOG[-1]), file=sys.stderr, flush=True)
    return "TRUE"


# ---------------------------------------------------------------- forum
def categories(q, body):
    return [{"id": c["id"], "name": c["name"], "count": sum(1 for x in QUESTIONS if x["cat"] == c["id"])} for c in D["forum_categories"]]


def questions(q, body):
    cat = find(D["forum_categories"], as_int(q.get("cat_id")))
    return [{"id": x["id"], "name": x["text"], "categoryname": cat["name"], "author": author(x["mobile"]), "createdon": x["created"],
             "count": len(x["answers"]), "imagesrc": x["image"], "type": x["type"]}
            for x in reversed(QUESTIONS) if cat and x["cat"] == cat["id"]]


def answers(q, body):
    qid = as_int(q.get("question_id"))
    if qid is None:
        return {"Message": "An error has occurred."}
    x = find(QUESTIONS, qid)
    return [{"id": a["id"], "question": x["text"], "answer": a["text"], "district": district_of(a["mobile"]), "createdon": a["created"],
             "author": author(a["mobile"]), "imagesrc": a["image"]} for a in x["answers"]] if x else []


def district_of(mobile):
    f = FARMERS.get(mobile)
    return find(D["districts"], f["district"])["DistrictName"] if f else ""


def post_question(q, body):
    cat, text = find(D["forum_categories"], as_int(q.get("cat_id"))), q.get("question_text", "").strip()
    if not cat or not text or not user(q):
        return "0"
    QUESTIONS.append({"id": next_id("question"), "cat": cat["id"], "mobile": user(q), "text": text, "type": q.get("question_type", ""),
                      "created": now_text()[:16], "image": keep_image(body, "question", q.get("file_name"), "api.example"), "answers": []})
    return "1"


def post_answer(q, body):
    x, text = find(QUESTIONS, as_int(q.get("question_id"))), q.get("answer", "").strip()
    if not x or not text or not user(q):
        return "0"
    x["answers"].append({"id": next_id("answer"), "mobile": user(q), "text": text, "created": now_text()[:16],
                         "image": keep_image(body, "answer", q.get("file_name"), "api.example")})
    return "1"


ROUTES = {
    "/usaidapi/api/getstates": states, "/usaidapi/api/getdistricts": districts, "/usaidapi/api/gettalukas": talukas,
    "/usaidapi/api/getstations": stations, "/usaidapi/api/addfarmeragri": register, "/usaidapi/api/authenticateagri": authenticate,
    "/usaidapi/api/sendpasswordagri": forgot_password, "/usaidapi/api/farmerdiaryfarmerdetails": profile,
    "/usaidapi/api/farmerdiary_farmersummary": summary, "/agriapi/api/hourlyforecast": hourly, "/media/fifteendayforecast.php": forecast,
    "/forumapi/api/farmerdiarycropcalender": crop_calendar, "/usaidapi/api/farmerdiaryalertcalendar": alert_calendar,
    "/usaidapi/api/farmerdiary_advisory": crop_advisory, "/usaidapi/api/farmerdiaryalertandadvisory": alert_and_advisory,
    "/usaidapi/api/farmerdiaryevent": diary_events, "/usaidapi/api/farmerdiaryeventmaster": sub_events,
    "/usaidapi/farmerdiary_input.ashx": diary_input, "/usaidapi/api/farmerdiaryinputdetails": diary_list,
    "/usaidapi/api/farmerdiary_deletefarmer_inputs": diary_delete, "/usaidapi/api/farmerdiaryeditsowingdate": edit_sowing,
    "/usaidapi/api/logevent": log_event, "/forumapi/api/forumcategory": categories, "/forumapi/api/forumquestionsagri": questions,
    "/forumapi/api/forumanswersagri": answers, "/forumapi/postqueryagri.ashx": post_question, "/forumapi/postansweragri.ashx": post_answer,
}


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def read_body(self):
        if "chunked" in self.headers.get("Transfer-Encoding", "").lower():
            data = b""
            while True:
                size = int(self.rfile.readline().split(b";")[0].strip() or b"0", 16)
                if size == 0:
                    while self.rfile.readline() not in (b"\r\n", b"\n", b""):
                        pass
                    return data
                data += self.rfile.read(size)
                self.rfile.readline()
        return self.rfile.read(int(self.headers.get("Content-Length") or 0))

    def reply(self, code, data, ctype):
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        self.send_header("Connection", "close")
        self.close_connection = True
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        url = urlsplit(self.path)
        path, body = re.sub("/+", "/", url.path).rstrip("/").lower(), self.read_body()
        q = {k.lower(): v for k, v in parse_qsl(url.query, keep_blank_values=True)}
        m = re.fullmatch(r"/(?:usaidapi|forumapi)/images/([^/]+)", path)
        if m and m.group(1) in IMAGES:
            return self.reply(200, IMAGES[m.group(1)], "image/png" if path.endswith(".png") else "image/jpeg")
        if path not in ROUTES:
            return self.reply(404, b"Not found\n", "text/plain")
        with LOCK:
            out = ROUTES[path](q, body)
        text = out if isinstance(out, str) else json.dumps(out, separators=(",", ":"))
        self.reply(200, (text + "\n").encode("utf-8"), "text/plain; charset=utf-8" if isinstance(out, str) else "application/json; charset=utf-8")

    do_POST = do_GET


def make_certificate():
    cert, key, trust = (os.path.join(RUN, n) for n in ("cert.pem", "key.pem", "truststore.p12"))
    if all(os.path.exists(p) for p in (cert, key, trust)):
        return cert, key
    os.makedirs(RUN, exist_ok=True)
    for p in (trust, trust + ".tmp"):
        if os.path.exists(p):
            os.remove(p)
    subprocess.run(["openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-keyout", key, "-out", cert, "-days", "3650",
                    "-subj", "/CN=" + HOST_NAME, "-addext", "subjectAltName=DNS:" + HOST_NAME], check=True, capture_output=True)
    subprocess.run(["keytool", "-importcert", "-noprompt", "-alias", HOST_NAME, "-file", cert, "-keystore", trust + ".tmp",
                    "-storetype", "PKCS12", "-storepass", "changeit"], check=True, capture_output=True)
    os.replace(trust + ".tmp", trust)
    return cert, key


def main():
    cert, key = make_certificate()
    ctx = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    ctx.load_cert_chain(cert, key)
    https = ThreadingHTTPServer(("127.0.0.1", int(os.environ.get("STUB_HTTPS_PORT", 443))), Handler)
    https.socket = ctx.wrap_socket(https.socket, server_side=True)
    http = ThreadingHTTPServer(("127.0.0.1", int(os.environ.get("STUB_HTTP_PORT", 80))), Handler)
    threading.Thread(target=https.serve_forever, daemon=True).start()
    print("backend stand-in: http://127.0.0.1:%d https://127.0.0.1:%d" % (http.server_port, https.server_port), file=sys.stderr, flush=True)
    try:
        http.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
