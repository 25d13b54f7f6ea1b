#!/usr/bin/env bash
# Usage: stubs/with-server.sh CMD ARGS...
# Runs CMD from the project root with the backend stand-in (stubs/server.py) up. Starts the server
# only if nothing listens on 127.0.0.1:${STUB_HTTP_PORT:-80} yet, and stops it again afterwards.
# Exits with CMD's status. The server's output goes to stubs/run/server.log.
cd "$(dirname "$0")/.." || exit 1
[ $# -gt 0 ] || { echo "usage: $0 CMD ARGS..." >&2; exit 2; }
PORT=${STUB_HTTP_PORT:-80}
up() { (exec 3<>"/dev/tcp/127.0.0.1/$PORT") 2>/dev/null; }
started=
trap '[ -n "$started" ] && kill "$started" 2>/dev/null && wait "$started" 2>/dev/null' EXIT
trap 'exit 130' INT TERM
if ! up; then
  mkdir -p stubs/run
  python3 stubs/server.py >stubs/run/server.log 2>&1 &
  started=$!
  for _ in $(seq 600); do
    up && [ -f stubs/run/truststore.p12 ] && break
    kill -0 "$started" 2>/dev/null || { echo "stubs/server.py did not start:" >&2; cat stubs/run/server.log >&2; started=; exit 1; }
    sleep 0.1
  done
  up || { echo "stubs/server.py did not answer on 127.0.0.1:$PORT" >&2; exit 1; }
fi
"$@"
exit $?
