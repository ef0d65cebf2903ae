#!/usr/bin/env bash
# Developer helper: builds the shared tree into a private build folder (so that several people can
# build at once) and prints the compile errors grouped by file.
#   bash tools/build-as.sh NAME [compile|test] [extra maven args...]
set -u
cd "$(dirname "$0")/.."
name=$1; goal=${2:-compile}; shift; [ $# -gt 0 ] && shift
out=/work/build/$name; mkdir -p "$out"
mvn -B -o "$goal" -DbuildDir="$out" "$@" > "$out.log" 2>&1
rc=$?
grep -E '^\[ERROR\] /' "$out.log" | sed -E "s|/work/main/||; s|$out/app-sources/|src/main/java/|" | sort -u > "$out.errors"
echo "rc=$rc, $(cut -d: -f1 "$out.errors" | sort -u | wc -l) files with errors; log $out.log, errors $out.errors"
grep -E 'Tests run:|FAIL' "$out.log" | tail -5
[ -f /work/build/NOTICE.txt ] && { cat /work/build/NOTICE.txt; python3 ../shared/limits.py | tail -1; }
exit $rc
