#!/usr/bin/env bash
# Builds the program, starts the back-end stand-in on this machine and opens the workstation.
set -eu
cd "$(dirname "$0")"
mvn -B -q package -DskipTests dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
cp="target/classes:$(cat target/classpath.txt)"
port=${BACKEND_PORT:-15100}
java -Dbackend.port="$port" -cp "$cp" backend.BackEnd &
backend=$!
trap 'kill $backend 2>/dev/null' EXIT
until (exec 3<>/dev/tcp/localhost/"$port") 2>/dev/null; do sleep 0.2; done
java -Dbackend.host=localhost -Dbackend.port="$port" -cp "$cp" jclient.ClientApp
