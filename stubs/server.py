"""Stand-in for the exam server: the calls of ApiInterface on 127.0.0.1:[port, 8080], from data.json; students it
signs up are kept while it runs."""
import json, os, secrets, sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
DATA = json.load(open(os.path.join(HERE, "data.json")))
STUDENTS = DATA["students"]


def login_answer(s):
    s.setdefault("keys", [secrets.token_hex(16), secrets.token_hex(16)])
    return {"status": True, "message": "Welcome " + s["name"] if s["status"] == "Active" else "Your account is " + s["status"],
            "user": {"student": {k: v for k, v in s.items() if k not in ("password", "photo", "keys")}},
            "studentPhoto": s["photo"], "privateKey": s["keys"][0], "publicKey": s["keys"][1],
            "currencyCode": DATA["currencyCode"], "sysSetting": {"configuration": DATA["configuration"]}}


def add_student(form):
    n = len(STUDENTS) + 1
    STUDENTS.append({"id": str(n), "name": form.get("name", ""), "email": form["email"], "phone": form.get("phone", ""),
                     "password": form.get("password"), "status": "Active", "enroll": "EN%03d" % n, "photo": form.get("image", "")})
    return STUDENTS[-1]


class Handler(BaseHTTPRequestHandler):
    def send(self, body, kind="application/json", code=200):
        data = body if kind != "application/json" else json.dumps(body).encode()
        self.send_response(code)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        url = urlsplit(self.path)
        name = url.path[len("/photos/"):]
        if url.path == "/photos":
            base = "http://%s/photos/" % self.headers["Host"]
            return self.send({"status": True, "response": [{"url": base + p} for p in DATA["photos"]]})
        if name in DATA["photos"]:
            return self.send(open(os.path.join(HERE, "photos", name), "rb").read(), "image/png")
        if url.path == "/page" and parse_qs(url.query).get("tag", [""])[0] in DATA["pages"]:
            page = DATA["pages"][parse_qs(url.query)["tag"][0]]
            return self.send({"status": True, "pageName": page[0], "pageDescription": page[1]})
        self.send({"status": False, "message": "Not found"}, code=404)

    def do_POST(self):
        form = {k: v[0] for k, v in parse_qs(self.rfile.read(int(self.headers["Content-Length"] or 0)).decode()).items()}
        path = urlsplit(self.path).path
        student = next((s for s in STUDENTS if s["email"].lower() == form.get("email", "").lower()), None)
        if path == "/signup":
            if student or not form.get("email"):
                return self.send({"status": False, "message": "This e-mail is already signed up" if student else "E-mail is required"})
            add_student(form)
            return self.send({"status": True, "message": "Signed up: you can log in now"})
        if path == "/login":
            if not student or not student["password"] or student["password"] != form.get("password"):
                return self.send({"status": False, "message": "Wrong e-mail or password"})
            return self.send(login_answer(student))
        if path in ("/google_login", "/facebook_login") and form.get("email"):
            return self.send(login_answer(student or add_student(dict(form, password=None))))
        self.send({"status": False, "message": "Not found"}, code=404)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
