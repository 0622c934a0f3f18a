#!/usr/bin/env bash
# Android build steps that Maven has no plugin for. Called from pom.xml (maven-antrun-plugin <exec>).
#
#   android-prepare.sh unpack AAR_FILES_DIR UNPACK_DIR CLASSES_DIR
#       Each AAR_FILES_DIR/*.aar -> UNPACK_DIR/<name>/{classes.jar,libs/,res/,assets/,AndroidManifest.xml,R.txt},
#       then all classes.jar + libs/*.jar are extracted into CLASSES_DIR (target/classes or target/test-classes),
#       which is on javac's, kotlinc's and surefire's class path.
#
#   android-prepare.sh aapt MANIFEST APP_RES_DIR UNPACK_DIR GEN_JAVA_DIR OUT_AP_ [EXTRA_PACKAGES]
#       Debian's aapt (v1) over the app's res + every unpacked AAR's res: writes R.java for the app package and
#       for every library package with resources (--extra-packages, plus EXTRA_PACKAGES, colon separated),
#       and a resources APK (.ap_) that Robolectric loads (binary resources mode).
set -euo pipefail
JAR=${JAVA_HOME:+$JAVA_HOME/bin/}jar
command -v "$JAR" >/dev/null || JAR=jar

abs() { case $1 in /*) printf '%s\n' "$1" ;; *) printf '%s\n' "$PWD/$1" ;; esac; }

# extract ARCHIVE DEST: unzip when installed (fast), else the JDK's jar tool (one JVM start per archive)
extract() {
  if command -v unzip >/dev/null; then
    unzip -q -o "$1" -d "$2"
  else
    mkdir -p "$2" && (cd "$2" && "$JAR" xf "$1")
  fi
}

# AARs are built by AGP with aapt2; rewrite the few aapt2-only forms that Debian's aapt (v1) rejects.
aapt1_compat() {
  local res=$1
  # values: <id name="x"/> -> <item type="id" name="x"/>;
  #         <attr name="android:x" format="..."/> in a styleable -> drop the format (aapt1: "already been defined")
  find "$res" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
  # layouts etc.: aapt1 cannot resolve a forward reference @id/x to an id declared later by @+id/x
  find "$res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
}

unpack() {
  local src out classes
  src=$(abs "$1"); out=$(abs "$2"); classes=$(abs "$3")
  shopt -s nullglob
  local aar_list=("$src"/*.aar)
  local stamp="$classes/META-INF/unpacked-aars.txt"
  # Up to date: same AAR list as last time, none (nor this script) newer than the stamp, unpack dir still there.
  if [ -f "$stamp" ] && [ -d "$out" ] && [ "$(printf '%s\n' ${aar_list[@]+"${aar_list[@]}"} | xargs -r -n1 basename)" = "$(cat "$stamp")" ] \
     && [ -z "$(find "$src" -name '*.aar' -newer "$stamp" | head -n1)" ] && [ ! "${BASH_SOURCE[0]}" -nt "$stamp" ]; then
    echo "AARs in $src already unpacked"; return 0
  fi
  rm -rf "$out"; mkdir -p "$out" "$classes/META-INF"
  local aar d j
  for aar in ${aar_list[@]+"${aar_list[@]}"}; do
    d="$out/$(basename "$aar" .aar)"
    mkdir -p "$d"
    extract "$aar" "$d"
    [ -d "$d/res" ] && aapt1_compat "$d/res"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      extract "$j" "$classes"
    done
  done
  rm -f "$classes/META-INF/MANIFEST.MF"
  printf '%s\n' ${aar_list[@]+"${aar_list[@]}"} | xargs -r -n1 basename > "$stamp"
  echo "unpacked ${#aar_list[@]} AARs from $src"
}

aapt_package() {
  local manifest app_res aars gen out extra=${6:-}
  manifest=$(abs "$1"); app_res=$(abs "$2"); aars=$(abs "$3"); gen=$(abs "$4"); out=$(abs "$5")
  local AAPT=${AAPT:-aapt}
  local FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
  command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
  [ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

  local args=() pkgs=() d p
  # First -S wins on conflicts, so the app's own res comes first; AAR res are overlays (--auto-add-overlay).
  [ -d "$app_res" ] && args+=(-S "$app_res")
  shopt -s nullglob
  for d in "$aars"/*/; do
    d=${d%/}
    [ -d "$d/res" ] && args+=(-S "$d/res")
    # A library with a non-empty R.txt has code that may read <its package>.R: generate that R too.
    if [ -s "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ]; then
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
      [ -n "$p" ] && pkgs+=("$p")
    fi
  done
  if [ -n "$extra" ]; then IFS=':' read -r -a more <<<"$extra"; pkgs+=("${more[@]}"); fi
  local extra_pkgs
  extra_pkgs=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

  # Up to date: the .ap_ and R sources exist and no input is newer than the .ap_.
  if [ -f "$out" ] && [ -d "$gen" ] && [ -z "$(find "$manifest" "$app_res" "$aars" "${BASH_SOURCE[0]}" -newer "$out" 2>/dev/null | head -n1)" ] \
     && [ "$extra_pkgs" = "$(cat "$out.packages" 2>/dev/null)" ]; then
    echo "$out is up to date"; return 0
  fi
  rm -rf "$gen" "$out"; mkdir -p "$gen" "$(dirname "$out")"
  echo "$extra_pkgs" > "$out.packages"
  set -x
  "$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
    -M "$manifest" -I "$FRAMEWORK_RES" -J "$gen" -F "$out" \
    ${extra_pkgs:+--extra-packages "$extra_pkgs"} \
    "${args[@]}"
}

cmd=$1; shift
case "$cmd" in
  unpack) unpack "$@" ;;
  aapt) aapt_package "$@" ;;
  *) echo "unknown command $cmd" >&2; exit 2 ;;
esac
