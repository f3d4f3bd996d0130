#!/usr/bin/env bash
# Resource and library step of the Maven build (run by exec-maven-plugin at generate-sources).
# 1. Unpacks each AAR that Maven copied to target/aar/{main,test}: its classes go to
#    target/classes (test-only AARs to target/test-classes), its res/ is compiled by aapt2.
# 2. Compiles the app's src/main/res and links everything against Debian's framework-res.apk,
#    with the ids pinned to the given R.java files (--stable-ids), into target/resources.ap_.
#    aapt2 writes R for the libraries' packages (--extra-packages); the app keeps its given R.
# 3. Fails when an id that aapt2 assigned differs from the given R.java.
# 4. Writes Robolectric's test_config.properties, pointing it at the linked resources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${T:-target}
AARS=${AAR_DIR:-$T/aar}
FW=/usr/share/android-framework-res/framework-res.apk
APP_PKG=ii.co.hotmobile.HotMobileApp
GIVEN_R="src/main/java/ii/co/hotmobile/HotMobileApp/R.java src/main/java/androidx/fragment/R.java src/main/java/androidx/recyclerview/R.java"
GEN=$T/generated-sources/r
rm -rf $T/aar-x $T/res-flat $GEN && mkdir -p $T/aar-x $T/res-flat $GEN $T/classes $T/test-classes

manifest_pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }

extra=()
libs=()
for scope in main test; do
  for aar in $AARS/$scope/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    [ "$scope" = test ] && [ -e "$AARS/main/$name.aar" ] && continue
    dest=$T/aar-x/$name
    unzip -q -o "$aar" -d "$dest"
    out=$T/classes; [ "$scope" = test ] && out=$T/test-classes
    for jar in "$dest/classes.jar" "$dest"/libs/*.jar; do
      [ -e "$jar" ] && { unzip -qq -o "$jar" -x "META-INF/*" -d "$out" 2>/dev/null || [ $? -eq 11 ]; }
    done
    if [ "$scope" = main ] && [ -d "$dest/res" ] && [ -n "$(ls -A "$dest/res")" ]; then
      aapt2 compile --dir "$dest/res" -o "$T/res-flat/$name.zip"
      libs+=(-R "$T/res-flat/$name.zip")
      pkg=$(manifest_pkg "$dest/AndroidManifest.xml")
      [ -n "$pkg" ] && extra+=("$pkg")
    fi
  done
done

aapt2 compile --dir src/main/res -o $T/res-flat/app.zip
extra+=(com.galravo.cm)   # the embedded Wi-Fi connection manager's own R
extras=$(printf '%s\n' "${extra[@]}" | sort -u | paste -sd:)
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
link() {
  aapt2 link -I "$FW" --manifest src/main/AndroidManifest.xml --auto-add-overlay \
    "${libs[@]}" -R $T/res-flat/app.zip "${assets[@]}" --extra-packages "$extras" "$@"
}

# Ids the given R files hold: "type name value" (styleable arrays are not ids).
awk '/static final class/ {t=$5}
     /static final int [A-Za-z0-9_]+ *= *(0x)?[0-9a-fA-F]+;/ && t!="styleable" {
       s=$0; sub(/.*static final int /,"",s); split(s,a,/ *= */); v=a[2]; sub(/;.*/,"",v);
       if (v !~ /^0x/) v=sprintf("0x%08x", v); print t, a[1], v }' $GIVEN_R | sort -u > $T/given-ids.txt

# First pass: the real names (R turns dots into underscores), then the stable ids file.
link -o $T/pass1.ap_ --emit-ids $T/emitted-ids.txt
awk -v P="$APP_PKG" 'NR==FNR { split($1,a,/[:\/]/); k=a[2] " " a[3]; gsub(/[.:-]/,"_",k); real[k]=a[3]; next }
     { k=$1 " " $2; n=(k in real) ? real[k] : $2; printf "%s:%s/%s = %s\n", P, $1, n, $3 }' \
  $T/emitted-ids.txt $T/given-ids.txt > $T/stable-ids.txt

link -o $T/resources.ap_ --stable-ids $T/stable-ids.txt --java $GEN --output-text-symbols $T/R.txt
rm -rf "$GEN/${APP_PKG//.//}"   # the app compiles its given R.java

# The ids assigned must be the given ones.
awk 'NR==FNR { id[$1 " " $2]=$3; next }
     ($1 " " $2) in id && id[$1 " " $2] != $3 { print "id differs: " $1 "/" $2 " given " $3 " assigned " id[$1 " " $2]; bad=1 }
     END { exit bad }' <(awk '$1=="int" {print $2, $3, $4}' $T/R.txt) $T/given-ids.txt
missing=$(awk 'NR==FNR { seen[$2 " " $3]=1; next } !(($1 " " $2) in seen)' <(grep '^int ' $T/R.txt) $T/given-ids.txt | wc -l)
echo "resources: linked $(grep -c '^int ' $T/R.txt) ids; $missing of the given R's ids have no resource yet"

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$(cd $T && pwd)/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$APP_PKG
EOF
