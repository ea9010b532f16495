#!/usr/bin/env bash
# Local servers for the app: parse-server (port 1337, on PostgreSQL port 5433) and the static
# server for stubs/www (port 8089).
# Usage: scripts/servers.sh start|stop
set -euo pipefail

ROOT="$(cd "$(dirname "${BASH_SOURCE[0]}")/.." && pwd)"
CACHE="${ALLABOUTUS_CACHE:-$HOME/.cache/allaboutus}"
NPM_DIR="$CACHE/npm"
PG_DIR="${ALLABOUTUS_PGDIR:-/var/tmp/allaboutus-pg}"
PG_BIN="${PG_BIN:-$(ls -d /usr/lib/postgresql/*/bin 2>/dev/null | sort -V | tail -n 1)}"
PG_PORT=5433
DB=allaboutus DB_USER=allaboutus DB_PASS=allaboutus
APP_ID=allaboutus MASTER_KEY=allaboutus-master
PARSE_URL=http://127.0.0.1:1337/parse
WWW_PORT=8089

die() { echo "servers.sh: $*" >&2; exit 1; }

# Runs a command as the (non-root) PostgreSQL user when we are root.
as_pg() {
    if [ "$(id -u)" -eq 0 ]; then (cd / && runuser -u "$PG_USER" -- "$@"); else "$@"; fi
}

alive() { [ -f "$1" ] && kill -0 "$(cat "$1")" 2>/dev/null; }

stop_pid() {
    local f="$1" i
    if alive "$f"; then
        kill "$(cat "$f")"
        for i in $(seq 50); do alive "$f" || break; sleep 0.2; done
        alive "$f" && die "process $(cat "$f") from $f did not stop"
    fi
    rm -f "$f"
}

# Waits until URL answers and the process in pid file is still alive.
wait_url() {
    local url="$1" pidf="$2" log="$3" i
    for i in $(seq 120); do
        alive "$pidf" || { grep -v DeprecationWarning "$log" | tail -n 20 >&2 || true; die "server for $url exited (log: $log)"; }
        curl -fsS -o /dev/null "$url" 2>/dev/null && return 0
        sleep 0.5
    done
    die "no answer from $url (log: $log)"
}

start_postgres() {
    [ -x "$PG_BIN/pg_ctl" ] || die "PostgreSQL server binaries not found (apt-get install postgresql)"
    if [ "$(id -u)" -eq 0 ]; then
        PG_USER=postgres
        id -u "$PG_USER" >/dev/null 2>&1 || PG_USER=allaboutus-pg
        id -u "$PG_USER" >/dev/null 2>&1 || useradd --system --no-create-home --shell /usr/sbin/nologin "$PG_USER"
    fi
    mkdir -p "$PG_DIR"
    [ "$(id -u)" -eq 0 ] && chown "$PG_USER" "$PG_DIR"
    if [ ! -f "$PG_DIR/data/PG_VERSION" ]; then
        as_pg sh -c "umask 077; echo '$DB_PASS' > '$PG_DIR/pw'"
        as_pg "$PG_BIN/initdb" -D "$PG_DIR/data" -U "$DB_USER" --pwfile="$PG_DIR/pw" \
            -A scram-sha-256 -E UTF8 --no-locale >"$PG_DIR/initdb.log" 2>&1 \
            || { rm -f "$PG_DIR/pw"; die "initdb failed (log: $PG_DIR/initdb.log)"; }
        rm -f "$PG_DIR/pw"
    fi
    if ! as_pg "$PG_BIN/pg_ctl" status -D "$PG_DIR/data" >/dev/null 2>&1; then
        as_pg "$PG_BIN/pg_ctl" -D "$PG_DIR/data" -o "-p $PG_PORT -k /tmp -h 127.0.0.1" \
            -l "$PG_DIR/postgres.log" start -w >/dev/null \
            || die "PostgreSQL did not start (log: $PG_DIR/postgres.log)"
    fi
    export PGPASSWORD="$DB_PASS"
    if [ -z "$(psql -h 127.0.0.1 -p $PG_PORT -U "$DB_USER" -d postgres -tAc \
            "SELECT 1 FROM pg_database WHERE datname = '$DB'")" ]; then
        psql -h 127.0.0.1 -p $PG_PORT -U "$DB_USER" -d postgres -qc "CREATE DATABASE $DB" >/dev/null
    fi
}

start_parse() {
    local pidf="$CACHE/parse-server.pid" log="$CACHE/parse-server.log"
    if [ ! -x "$NPM_DIR/node_modules/.bin/parse-server" ]; then
        echo "Installing parse-server@9 into $NPM_DIR ..."
        npm install --prefix "$NPM_DIR" --no-audit --no-fund --loglevel=error parse-server@9 >/dev/null \
            || die "npm install parse-server@9 failed"
    fi
    if ! alive "$pidf"; then
        PARSE_SERVER_LOGS_FOLDER="$CACHE/logs" nohup "$NPM_DIR/node_modules/.bin/parse-server" --appId "$APP_ID" --masterKey "$MASTER_KEY" \
            --databaseURI "postgres://$DB_USER:$DB_PASS@127.0.0.1:$PG_PORT/$DB" \
            --host 127.0.0.1 --port 1337 --mountPath /parse >"$log" 2>&1 </dev/null &
        echo $! >"$pidf"
    fi
    wait_url "$PARSE_URL/health" "$pidf" "$log"
}

seed() {
    APP_ID="$APP_ID" MASTER_KEY="$MASTER_KEY" PARSE_URL="$PARSE_URL" node -e '
        const data = require(process.argv[1]);
        const headers = {"X-Parse-Application-Id": process.env.APP_ID,
            "X-Parse-Master-Key": process.env.MASTER_KEY, "Content-Type": "application/json"};
        const call = async (path, init) => {
            const res = await fetch(process.env.PARSE_URL + path, {headers, ...init});
            if (!res.ok) throw new Error(path + ": HTTP " + res.status + " " + await res.text());
            return res.json();
        };
        (async () => {
            for (const [cls, rows] of Object.entries(data)) {
                // limit=1, not count: with the master key and no where clause the Postgres
                // adapter answers count from pg_class estimates, which are 0 until ANALYZE runs.
                if ((await call("/classes/" + cls + "?limit=1")).results.length > 0) continue;
                for (const row of rows) await call("/classes/" + cls, {method: "POST", body: JSON.stringify(row)});
            }
        })().catch(e => { console.error(e.message); process.exit(1); });
    ' "$ROOT/scripts/love-words.json" || die "seeding the love words failed"
}

start_www() {
    local pidf="$CACHE/www.pid" log="$CACHE/www.log"
    [ -d "$ROOT/stubs/www" ] || die "missing $ROOT/stubs/www"
    if ! alive "$pidf"; then
        nohup python3 -m http.server $WWW_PORT --bind 127.0.0.1 --directory "$ROOT/stubs/www" \
            >"$log" 2>&1 </dev/null &
        echo $! >"$pidf"
    fi
    wait_url "http://127.0.0.1:$WWW_PORT/" "$pidf" "$log"
}

case "${1:-}" in
    start)
        mkdir -p "$CACHE"
        start_postgres
        start_parse
        seed
        start_www
        echo "Servers up: parse $PARSE_URL (app id $APP_ID), static http://127.0.0.1:$WWW_PORT/"
        ;;
    stop)
        stop_pid "$CACHE/parse-server.pid"
        stop_pid "$CACHE/www.pid"
        if [ -f "$PG_DIR/data/PG_VERSION" ]; then
            PG_USER="$(stat -c %U "$PG_DIR/data")"
            if as_pg "$PG_BIN/pg_ctl" status -D "$PG_DIR/data" >/dev/null 2>&1; then
                as_pg "$PG_BIN/pg_ctl" stop -D "$PG_DIR/data" -m fast -w >/dev/null || die "PostgreSQL did not stop"
            fi
        fi
        echo "Servers stopped."
        ;;
    *)
        die "usage: $0 start|stop"
        ;;
esac
