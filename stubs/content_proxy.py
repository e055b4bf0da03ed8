# Stand-in for the content server: an HTTP proxy on 127.0.0.1 that answers GET http://HOST/PATH with
# stubs/content/HOST/PATH (404 when absent). Point the JVM at it: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT
import os, sys, posixpath
from urllib.parse import urlsplit, unquote
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

ROOT = os.path.join(os.path.dirname(os.path.abspath(__file__)), "content")

class Handler(BaseHTTPRequestHandler):
	def do_GET(self):
		u = urlsplit(self.path)
		rel = posixpath.normpath("/" + (u.hostname or "") + unquote(u.path)).lstrip("/")
		f = os.path.join(ROOT, rel)
		if not u.hostname or not os.path.isfile(f):
			self.send_error(404)
			return
		with open(f, "rb") as fp:
			data = fp.read()
		self.send_response(200)
		self.send_header("Content-Length", str(len(data)))
		self.end_headers()
		self.wfile.write(data)

ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 8089), Handler).serve_forever()
