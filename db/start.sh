#!/bin/bash
# Installs Debian's Firebird 3 server if absent, starts it on 127.0.0.1:3050 and creates the
# database "jam" (alias in databases.conf) from src/main/resources/mx/com/dorlavio/jamdb/jam.sql.
# Run as root; running it again changes nothing.
#   db/start.sh                 server and database
#   db/start.sh NAME PASSWORD   the same, then creates (or re-passwords) the login JAM$_NAME
set -euo pipefail
ETC=/etc/firebird/3.0
DB=/var/lib/firebird/3.0/data/jam.fdb
SQL="$(cd "$(dirname "$0")/.." && pwd)/src/main/resources/mx/com/dorlavio/jamdb/jam.sql"

if [ ! -x /usr/sbin/fbguard ]; then
    apt-get update -q
    DEBIAN_FRONTEND=noninteractive apt-get install -y -q firebird3.0-server
fi
if ! grep -qx 'RemoteBindAddress = 127.0.0.1' $ETC/firebird.conf; then
    sed -i '/^RemoteBindAddress/d' $ETC/firebird.conf
    echo 'RemoteBindAddress = 127.0.0.1' >> $ETC/firebird.conf
fi
grep -q '^jam = ' $ETC/databases.conf || echo "jam = $DB" >> $ETC/databases.conf

up() { (exec 3<>/dev/tcp/127.0.0.1/3050) 2>/dev/null; }
if ! up; then
    mkdir -p /run/firebird3.0
    chown firebird:firebird /run/firebird3.0
    runuser -u firebird -- /usr/sbin/fbguard -daemon -forever
    for i in $(seq 100); do up && break; sleep 0.2; done
    up || { echo "Firebird did not start on 127.0.0.1:3050" >&2; exit 1; }
fi

# isql-fb takes the SYSDBA login from ISC_USER and ISC_PASSWORD.
set -a
. $ETC/SYSDBA.password
set +a
if [ ! -e "$DB" ]; then
    echo "CREATE DATABASE '127.0.0.1:jam' DEFAULT CHARACTER SET UTF8; INPUT '$SQL';" \
        | isql-fb -q -bail || { rm -f "$DB"; exit 1; }
fi
if [ $# -eq 2 ]; then
    echo "CREATE OR ALTER USER JAM\$_$1 PASSWORD '${2//\'/\'\'}'; GRANT CREATE TABLE TO USER JAM\$_$1; COMMIT;" \
        | isql-fb -q -bail 127.0.0.1:jam
fi
