#!/usr/bin/env bash
# Helper for building an Android app with plain Maven (no Gradle, no Android SDK).
#   android-build.sh explode <aar-dir> <classes-out> <exploded-out>
#       unzip every *.aar in <aar-dir> into <exploded-out>/<name>/ and put its classes.jar
#       (+ libs/*.jar) contents into <classes-out> (a dir that is on Maven's classpath)
#   android-build.sh aapt <basedir> <builddir> <framework-res.apk> <app-package>
#       compile app res + all exploded main AAR res with aapt v1: R.java for the app and every
#       library package, resources .ap_, and Robolectric's com/android/tools/test_config.properties
set -euo pipefail

explode() {
  local aars="$1" classes="$2" out="$3"
  # Always start from an empty classes dir: kapt must not see stale classes of this module
  # (Dagger skips generating *_MembersInjector/*_Factory that it finds on the classpath).
  rm -rf "$classes"; mkdir -p "$classes" "$out"
  shopt -s nullglob
  for aar in "$aars"/*.aar; do
    local name; name=$(basename "$aar" .aar)
    local dir="$out/$name"
    if [[ ! -f "$dir/.stamp" || "$aar" -nt "$dir/.stamp" ]]; then
      rm -rf "$dir"; mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
      # aapt v1 compatibility fix-ups of AGP/aapt2-generated values XML:
      #  <id name="x"/>                        -> <item type="id" name="x"/>   ("Found tag id where item is expected")
      #  <attr format=".." name="android:x"/>  -> <attr name="android:x"/>     ("Attribute "android:x" has already been defined")
      if [[ -d "$dir/res" ]]; then
        find "$dir/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
          s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
          s{<id\s+name="([^"]+)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
          s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"}{<attr name="$1"}g;
          s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"}{<attr name="$1"}g;'
      fi
      touch "$dir/.stamp"
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [[ -f "$jar" ]] || continue
      # R classes are not in AAR jars (aapt generates them); skip META-INF and module-info
      unzip -qq -o "$jar" -d "$classes" -x 'META-INF/*' 'module-info.class' 2>/dev/null || [[ $? -eq 11 ]]
      # Kotlin finds top-level functions (viewModels, lifecycleScope, ...) through the module files
      unzip -qq -o "$jar" 'META-INF/*.kotlin_module' -d "$classes" 2>/dev/null || [[ $? -eq 11 ]]
    done
  done
}

run_aapt() {
  local base="$1" build="$2" fw="$3" pkg="$4"
  local exploded="$build/aar-main"
  local gen="$build/generated-sources/r"
  local testres="$build/generated-test-resources/robolectric"
  local ap="$build/resources.ap_"
  rm -rf "$gen"; mkdir -p "$gen" "$testres/com/android/tools"
  local -a resargs=(-S "$base/src/main/res")
  local -a pkgs=()
  # stable order (dependency order is not preserved by copy-dependencies; aapt treats later -S as
  # lower-priority overlays, duplicates between libraries are rare for androidx)
  for dir in $(ls -d "$exploded"/*/ | sort); do
    if [[ -d "$dir/res" ]] && [[ -n "$(ls -A "$dir/res")" ]]; then resargs+=(-S "${dir%/}/res"); fi
    if [[ -f "$dir/AndroidManifest.xml" ]]; then
      local p; p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
      [[ -n "$p" && "$p" != "$pkg" ]] && pkgs+=("$p")
    fi
  done
  local extra; extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
  set -x
  aapt package -f -m --auto-add-overlay --no-version-vectors --min-sdk-version 21 \
    -M "$base/src/main/AndroidManifest.xml" "${resargs[@]}" \
    -I "$fw" --extra-packages "$extra" -J "$gen" -F "$ap"
  { set +x; } 2>/dev/null
  cat > "$testres/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$ap
android_custom_package=$pkg
PROPS
  echo "aapt: generated R for $pkg and $(echo "$extra" | tr ':' '\n' | wc -l) library packages"
}

case "$1" in
  explode) shift; explode "$@" ;;
  aapt) shift; run_aapt "$@" ;;
  *) echo "usage: $0 explode|aapt ..." >&2; exit 2 ;;
esac
