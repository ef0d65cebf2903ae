#!/usr/bin/env bash
# Starts the app under Robolectric (src/test/java/start/StartApp.kt) with the stand-in prayer-times
# server on 127.0.0.1 and the install-time permissions granted, and prints what the screen (and a
# dialog over it) shows after the splash.
#   bash tools/start.sh [latitude,longitude]
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dlocation="${1:-}" -Dpng="$PWD/start-app.png"
cat target/surefire-reports/start.StartApp-output.txt
