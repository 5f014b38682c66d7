#!/usr/bin/env bash
# Makes the dictionary's made-up sample assets (checked in): src/main/assets/dictx.db, whose tables follow the
# query in DictDataManager (t_query_index, t_html_offset, t_display_word), and src/main/assets/abs.zip with
# abs/0.html, the HTML file the offsets point into. Needs sqlite3 and zip.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
work=$(mktemp -d); trap 'rm -rf "$work"' EXIT
mkdir -p "$work/abs"
sql="PRAGMA page_size=512;
CREATE TABLE t_display_word (display_id INTEGER PRIMARY KEY, display_word TEXT);
CREATE TABLE t_query_index (item_id INTEGER PRIMARY KEY, word_id INTEGER, display_id INTEGER, item_type INTEGER);
CREATE TABLE t_html_offset (id INTEGER PRIMARY KEY, word_id INTEGER, data_offset INTEGER, data_size INTEGER, file_name TEXT);"
offset=0 id=1
# word_id word meaning
while read -r wid word meaning; do
  html="<div class=\"entry\"><h1>$word</h1><p>$meaning</p></div>"
  printf '%s' "$html" >> "$work/abs/0.html"
  size=$(printf '%s' "$html" | wc -c)
  sql+="INSERT INTO t_display_word VALUES ($id, '$word');
INSERT INTO t_query_index VALUES ($id, $wid, $id, 0);
INSERT INTO t_html_offset VALUES ($id, $wid, $offset, $size, '0.html');"
  offset=$((offset + size)) id=$((id + 1))
done <<'WORDS'
1 apple n.苹果
2 book n.书；v.预订
3 cat n.猫
4 dog n.狗
WORDS
# a query item of another type (an inflection pointing at book's entry)
sql+="INSERT INTO t_display_word VALUES ($id, 'books');
INSERT INTO t_query_index VALUES ($id, 2, $id, 1);"
mkdir -p "$base/src/main/assets"
rm -f "$base/src/main/assets/dictx.db" "$base/src/main/assets/abs.zip"
sqlite3 "$base/src/main/assets/dictx.db" "$sql"
(cd "$work" && TZ=UTC touch -t 202001010000 abs abs/0.html && zip -q -X -r "$base/src/main/assets/abs.zip" abs)
