#!/bin/bash
# Starts the listings server stand-in on this machine, then the app's launcher screen under Robolectric.
cd "$(dirname "$0")/.."
java stubs/server/listings/ListingsServer.java &
server=$!
trap 'kill $server' EXIT
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
