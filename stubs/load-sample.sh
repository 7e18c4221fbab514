#!/bin/bash
# Sets up the sample databases: starts MariaDB (installing it if needed),
# creates the logins, loads the stand-in source database stubs/wordhoard.sql,
# converts it with ConvertWordHoardDatabase into target/converted, creates
# database monk from src/main/sql/schema.sql, loads the converted files and
# imports stubs/html with ImportHTML. Turns MariaDB's rowid filter off.
# Runs as root; running it again gives the same result.
#
# Usage, from the project root: bash stubs/load-sample.sh
set -euo pipefail
cd "$(dirname "$0")/.."

MONK_PASSWORD=DB_PASSWORD_PLACEHOLDER

# MariaDB: install, start, wait.
if [ ! -x /usr/sbin/mariadbd ]; then
    apt-get update
    DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi
if ! mariadb-admin ping >/dev/null 2>&1; then
    if [ ! -d /run/mysqld ]; then
        mkdir -p /run/mysqld
        chown mysql:mysql /run/mysqld
    fi
    start-stop-daemon --start --oknodo --background --exec /usr/sbin/mariadbd -- --user=mysql
    for i in $(seq 60); do
        mariadb-admin ping >/dev/null 2>&1 && break
        sleep 1
    done
    mariadb-admin ping >/dev/null
fi

# BillTest connects to the hard-coded host db.example.
if ! grep -qE '^127\.0\.0\.1[[:space:]]+(.*[[:space:]])?db\.example([[:space:]]|$)' /etc/hosts; then
    echo '127.0.0.1 db.example' >> /etc/hosts
fi

# Databases and logins (root over the socket).
mariadb <<SQL
create database if not exists monk character set utf8mb4 collate utf8mb4_bin;
create user if not exists 'monk'@'localhost' identified by '$MONK_PASSWORD';
create user if not exists 'monk'@'%' identified by '$MONK_PASSWORD';
alter user 'monk'@'localhost' identified by '$MONK_PASSWORD';
alter user 'monk'@'%' identified by '$MONK_PASSWORD';
grant all privileges on monk.* to 'monk'@'localhost', 'monk'@'%';
grant all privileges on wordhoard.* to 'monk'@'localhost', 'monk'@'%';
create user if not exists 'USERNAME'@'localhost' identified by 'PASSWORD';
create user if not exists 'USERNAME'@'%' identified by 'PASSWORD';
alter user 'USERNAME'@'localhost' identified by 'PASSWORD';
alter user 'USERNAME'@'%' identified by 'PASSWORD';
grant select on monk.* to 'USERNAME'@'localhost', 'USERNAME'@'%';
-- The rowid filter adds its selectivity to explain's rows column ("11 (22%)"),
-- where the explain section reads a number, as MySQL gives it.
set global optimizer_switch='rowid_filter=off';
SQL

# The stand-in source database.
mariadb < stubs/wordhoard.sql

# Build, then convert.
mvn -q -B compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=runtime
CP="target/classes:$(cat target/classpath.txt)"
rm -rf target/converted
java -cp "$CP" edu.melvatix.at.monk.tools.ConvertWordHoardDatabase stubs/convert.properties

# Database monk: schema, converted files, HTML texts.
mariadb monk < src/main/sql/schema.sql
for file in target/converted/*; do
    table=$(basename "$file")
    warnings=$(mariadb --local-infile=1 monk -N -e \
        "load data local infile '$PWD/$file' into table $table character set utf8mb4; show warnings")
    if [ -n "$warnings" ]; then
        echo "Loading $file into $table gave warnings:" >&2
        echo "$warnings" >&2
        exit 1
    fi
done
java -cp "$CP" edu.melvatix.at.monk.tools.ImportHTML stubs/importhtml.properties
# Table statistics now, as MariaDB computes them a few seconds after a load.
mariadb-check --silent --analyze monk

# Row counts, one line per table.
for table in $(mariadb monk -N -e "show tables"); do
    echo "$table $(mariadb monk -N -e "select count(*) from $table")"
done
