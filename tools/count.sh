#!/usr/bin/env bash
# Prints how many of the first commit's classes (its .java and .kt files under src/main/java) the build compiled.
cd "$(dirname "$0")/.."
first=$(git rev-list --max-parents=0 HEAD 2>/dev/null | tail -n 1)
[ -n "$first" ] || { echo "first-commit classes in the build: unknown (no git history)"; exit 0; }
total=0; built=0
declare -A moved  # a file moved or renamed since the first commit is looked for under its new path
while IFS=$'\t' read -r _ old new; do moved[$old]=$new; done \
  < <(git diff -M --name-status --diff-filter=R "$first" HEAD -- src/main/java)
while read -r f; do
  case "$f" in *.java|*.kt) ;; *) continue ;; esac
  g=${moved[$f]:-$f}
  base=target/classes/${g#src/main/java/}; base=${base%.*}
  name=${f##*/}; name=${name%.*}
  [ "${name%.[0-9]*}" != "$name" ] && continue  # a piece, A.2.java: its lines join A
  total=$((total + 1))
  if [ -f "$base.class" ] || [ -f "${base}Kt.class" ]; then built=$((built + 1)); fi
done < <(git ls-tree -r --name-only "$first" -- src/main/java)
echo "first-commit classes in the build: $built of $total"
