#!/usr/bin/env python3
"""Stand-in for the app's server (content.example and registration.example), which cannot be had
here. It serves the content lists of a data file, and logs users in and registers them.

Usage: python3 stubs/server/server.py DATA_FILE [PORT]

The data file is a JSON object: each content script's name without ".php" (p1catdescquestion, ...)
holds the JSON array that script answers, and "users" holds the users known at start, each with
name, user_name and password. Users registered while it runs are kept in memory.
"""
import json
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

data_file = sys.argv[1]
port = int(sys.argv[2]) if len(sys.argv) > 2 else 8089
with open(data_file, encoding="utf-8") as f:
    content = json.load(f)
users = {user["user_name"]: user for user in content.pop("users", [])}
users_lock = threading.Lock()


def script(path):
    return path.split("?")[0].rsplit("/", 1)[-1].removesuffix(".php")


def login(form):
    user = users.get(form.get("user_name"))
    if user is None or user["password"] != form.get("password"):
        return {"code": "login_failed", "message": "Wrong username or password"}
    return {"code": "login_success", "message": "Welcome " + user["name"]}


def register(form):
    if not all(form.get(field) for field in ("name", "user_name", "password")):
        return {"code": "reg_failed", "message": "Please fill in all fields"}
    with users_lock:
        if form["user_name"] in users:
            return {"code": "reg_failed", "message": "Username already exists"}
        users[form["user_name"]] = {field: form[field] for field in ("name", "user_name", "password")}
    return {"code": "reg_success", "message": "Registration successful, please log in"}


forms = {"p9login_internal": login, "p10register_internal": register}


class Handler(BaseHTTPRequestHandler):

    def reply(self, status, body):
        data = json.dumps(body).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        name = script(self.path)
        if name in content:
            self.reply(200, content[name])
        else:
            self.reply(404, [])

    def do_POST(self):
        name = script(self.path)
        body = self.rfile.read(int(self.headers.get("Content-Length", 0))).decode("utf-8")
        form = {key: values[0] for key, values in parse_qs(body, keep_blank_values=True).items()}
        if name in forms:
            self.reply(200, [forms[name](form)])
        else:
            self.reply(404, [])


ThreadingHTTPServer(("localhost", port), Handler).serve_forever()
