#!/usr/bin/env bash
# The one command that builds the app and runs its tests (Maven's -B output: CI reads Surefire's lines).
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B test "$@"
