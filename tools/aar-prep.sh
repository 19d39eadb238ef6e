#!/bin/sh
# Runs in generate-sources (from maven-antrun-plugin), after maven-dependency-plugin
# copied every AAR of the (flat) dependency list to target/aar-files/.
#  1. unpack each AAR to target/aars/<groupId.artifactId-version>/
#  2. unpack each AAR's classes.jar (and libs/*.jar) into target/classes, which is on
#     every class path (kotlinc, javac, surefire) -- no system-scope deps needed
#  3. aapt: compile app res/ + all AAR res/ into target/resources.ap_ (read by
#     Robolectric via test_config.properties) and generate R.java for the app
#     package and for every AAR package (AARs ship no R classes).
set -e
BASE=${1:-.}
T=$BASE/target
OUT=$T/generated-sources/r
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $FRAMEWORK ] || { echo "need: apt-get install aapt android-framework-res" >&2; exit 1; }
mkdir -p "$T/aars" "$T/classes" "$OUT"
for f in "$T"/aar-files/*.aar; do
  d="$T/aars/$(basename "$f" .aar)"
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"
    (cd "$d" && jar xf "$f")
    # framework-res.apk is API 29: resource dirs for API 30+ (values-v31 ...) may use
    # @android:color/system_* etc. that it lacks; the unqualified fallbacks stay.
    [ -d "$d/res" ] && for q in "$d"/res/*-v*; do
      v=$(basename "$q" | sed -n 's/.*-v\([0-9][0-9]*\)$/\1/p'); [ -n "$v" ] && [ "$v" -gt 29 ] && rm -rf "$q"; done
    # AAR values are written for aapt2; aapt (v1) wants <item type="id"> for <id>
    [ -d "$d/res" ] && find "$d/res" -path '*/values*/*.xml' -exec \
      sed -i -e 's/<id name=/<item type="id" name=/g' -e 's#</id>#</item>#g' {} +
    (cd "$T/classes" && [ -f "$d/classes.jar" ] && jar xf "$d/classes.jar" && \
      for j in "$d"/libs/*.jar; do [ -f "$j" ] && jar xf "$j"; done; rm -f META-INF/MANIFEST.MF; true)
  fi
done
RES="-S $BASE/src/main/res"
PKGS=""
for d in "$T"/aars/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  [ -d "$d/res" ] && RES="$RES -S $d/res"
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | sed 's/package="\(.*\)"/\1/')
  [ -n "$p" ] && PKGS="$PKGS:$p"
done
# Debian's framework-res.apk is Android 10 (API 29): drop references to newer
# framework attributes (e.g. android:lStar, API 31) that AAR resources mention.
for attempt in 1 2 3 4 5 6; do
  if aapt package -f -m --auto-add-overlay --no-version-vectors \
      -M "$BASE/src/main/AndroidManifest.xml" $RES -I "$FRAMEWORK" \
      -J "$OUT" --extra-packages "${PKGS#:}" -F "$T/resources.ap_" 2> "$T/aapt.err"; then
    exit 0
  fi
  missing=$(sed -n -e "s/.*unable to find attribute android:\([A-Za-z_]*\).*/\1/p" \
      -e "s/.*No resource found that matches the given name: attr 'android:\([A-Za-z_]*\)'.*/\1/p" "$T/aapt.err" | sort -u)
  [ -n "$missing" ] || { cat "$T/aapt.err" >&2; exit 1; }
  for a in $missing; do
    echo "aapt: dropping android:$a (newer than framework-res) from AAR resources"
    grep -rl "android:$a\b" "$T"/aars/*/res | xargs -r sed -i "/android:$a\b/d"
  done
done
cat "$T/aapt.err" >&2; exit 1
