#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources, from the project's basedir, after
# maven-dependency-plugin has copied every AAR dependency into target/aar and jetifier into target/jetifier.
#  1. jetifies the AARs built against the old support library (SUPPORT_AARS) with tools/Jetify.java
#  2. unpacks each AAR into target/aar-x/<artifact>-<version>/ and its classes.jar (and libs/*.jar)
#     into target/classes, which puts it on the compile and test classpaths
#  3. runs Debian's aapt (v1) once over the app's res/ and every AAR's res/ (as overlays; the
#     first -S wins, so the app's own resources override the libraries'), writing
#     target/resources.ap_ (what Robolectric loads, see test_config.properties) and R.java for
#     the app's code package (APP_R, as Gradle's namespace; the manifest's package is the
#     application id) plus one per AAR package (--extra-packages).
# Needs: aapt, unzip, GNU sed, java; /usr/share/android-framework-res/framework-res.apk (API 29).
set -euo pipefail
T=target
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
SUPPORT_AARS="library-2.4.1.1 cse-3.8.3 sectioned-recyclerview-0.5.0 base-v3-3.8.3 base-ui-3.8.3 core-v3-3.8.3 card-base-3.8.3 card-base-core-3.8.3 card-ui-3.8.3 card-ui-core-3.8.3 redirect-3.8.3"
# the package of the app's R and code (android_custom_package in test_config.properties)
APP_R=com.calsatec.mobile
# packages whose R the first commit holds itself (src/main/java/androidx/lifecycle/viewmodel/savedstate/R.java)
OWN_R="androidx.lifecycle.viewmodel.savedstate"
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/generated-sources/r" "$T/classes"

pairs=()
for a in $SUPPORT_AARS; do
  if [ -f "$T/aar/$a.aar" ] && [ ! -f "$T/aar/$a.jetified" ]; then
    pairs+=("$T/aar/$a.aar" "$T/aar/$a-jetified.aar")
  fi
done
if [ ${#pairs[@]} -gt 0 ]; then
  java -cp "$T/jetifier/*" tools/Jetify.java "${pairs[@]}"
  for ((i = 0; i < ${#pairs[@]}; i += 2)); do
    mv -f "${pairs[i+1]}" "${pairs[i]}"; touch "${pairs[i]%.aar}.jetified"
  done
fi

res=(-S src/main/res)
assets=()
if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
pkgs=

for aar in "$T"/aar/*.aar; do
  d="$T/aar-x/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$T/classes"; fi
  done
  if [ -d "$d/res" ]; then
    # AAPT2-isms in AndroidX resources that aapt v1 rejects: <id name=".."/> in values,
    # a format="" on a redeclared android: attr, and @id/ references to ids that a layout
    # declares (@+id/) only further down.
    find "$d/res" -path '*/values*/*.xml' -exec sed -i \
      -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    res+=(-S "$d/res")
  fi
  if [ -d "$d/assets" ]; then assets+=(-A "$d/assets"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  case " $OWN_R " in *" $p "*) ;; *) pkgs="$pkgs:$p" ;; esac
done

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" -I "$FW" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" --custom-package "$APP_R" --extra-packages "${pkgs#:}"

# Each --extra-packages R.java repeats every id: replace them with classes whose nested
# classes extend the app's (the JVM resolves static fields through superclasses).
appR="$T/generated-sources/r/${APP_R//.//}/R.java"
sed -i -e 's/^public final class R /public class R /' -e 's/public static final class /public static class /' "$appR"
types=$(sed -n 's/^ *public static class \([a-z]*\) .*/\1/p' "$appR")
for p in $(echo "${pkgs#:}" | tr ':' '\n' | sort -u); do
  [ "$p" = "$APP_R" ] && continue
  { echo "package $p;"; echo "public final class R {"
    for t in $types; do echo "  public static final class $t extends $APP_R.R.$t {}"; done
    echo "}"; } > "$T/generated-sources/r/${p//.//}/R.java"
done
