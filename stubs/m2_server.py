#!/usr/bin/env python3
"""Stand-in for the M2 upload API and its OSS-style storage, which can't be had here.

One process on loopback:
  GET  /token?name=NAME  an upload token: a fresh key under a dir, a policy signed with HMAC-SHA1
  POST /                 the policy form: checks signature, expiry and key prefix, stores the file
  GET  /KEY              the stored bytes with their content type; 404 when absent

Usage: python3 stubs/m2_server.py [--port 8710]
"""
import argparse
import base64
import email
import hashlib
import hmac
import json
import mimetypes
import os
import secrets
import time
import uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

SECRET = secrets.token_bytes(32)
ACCESS_ID = "stand-in"
DIR = "uploads/"
stored = {}


def sign(policy):
    return base64.b64encode(hmac.new(SECRET, policy.encode(), hashlib.sha1).digest()).decode()


def parse_form(content_type, body):
    """Splits a multipart/form-data body into {name: (headers, bytes)}."""
    boundary = content_type.split("boundary=", 1)[1].strip('"').encode()
    fields = {}
    for chunk in body.split(b"--" + boundary)[1:-1]:
        head, _, data = chunk[2:].partition(b"\r\n\r\n")
        headers = email.message_from_bytes(head + b"\r\n\r\n")
        fields[headers.get_param("name", header="content-disposition")] = (headers, data[:-2])
    return fields


class Handler(BaseHTTPRequestHandler):
    def send(self, status, body=b"", content_type="text/plain"):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        url = urlsplit(self.path)
        if url.path == "/token":
            name = parse_qs(url.query).get("name", [""])[0]
            expire = int(time.time()) + 600
            policy = base64.b64encode(json.dumps({
                "expiration": expire,
                "conditions": [["starts-with", "$key", DIR]],
            }).encode()).decode()
            token = {
                "accessid": ACCESS_ID,
                "dir": DIR,
                "expire": expire,
                "host": f"http://{self.headers['Host']}",
                "name": uuid.uuid4().hex + os.path.splitext(name)[1],
                "policy": policy,
                "signature": sign(policy),
                "x_oss_content_type": mimetypes.guess_type(name)[0],
            }
            self.send(200, json.dumps(token).encode(), "application/json")
        elif url.path[1:] in stored:
            data, content_type = stored[url.path[1:]]
            self.send(200, data, content_type)
        else:
            self.send(404, b"not found")

    def do_POST(self):
        body = self.rfile.read(int(self.headers["Content-Length"]))
        try:
            fields = parse_form(self.headers["Content-Type"], body)
            value = lambda name: fields[name][1].decode()
            policy = value("policy")
            conditions = json.loads(base64.b64decode(policy))
            prefix = conditions["conditions"][0][2]
            key = value("key")
            file_headers, data = fields["file"]
            if (value("OSSAccessKeyId") != ACCESS_ID
                    or not hmac.compare_digest(value("signature"), sign(policy))
                    or conditions["expiration"] < time.time()
                    or not key.startswith(prefix)):
                raise ValueError("refused")
        except (KeyError, IndexError, ValueError):
            self.send(403, b"bad form")
            return
        content_type = value("x-oss-content-type") if "x-oss-content-type" in fields \
            else file_headers.get_content_type()
        stored[key] = (data, content_type)
        self.send(204)


if __name__ == "__main__":
    parser = argparse.ArgumentParser(description="Stand-in M2 upload API and storage")
    parser.add_argument("--port", type=int, default=8710)
    port = parser.parse_args().port
    print(f"M2 stand-in on http://127.0.0.1:{port}", flush=True)
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
