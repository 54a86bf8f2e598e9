#!/usr/bin/env bash
# Stand-in for WebDriverManager's download site, which can't be reached here: it puts the
# chromedriver of Debian's chromium-driver package into WebDriverManager's cache, in the folder of
# the given driver version, so that WebDriverManager.chromedriver() finds it offline when a run sets
# wdm.cachePath and wdm.chromeDriverVersion to the same two values.
# Usage: wdm-cache.sh <wdm.cachePath> <wdm.chromeDriverVersion>
set -eu
driver=$(command -v chromedriver || true)
if [ -z "$driver" ]; then
	echo "wdm-cache: no chromedriver on the PATH (Debian package chromium-driver); cache left as it is" >&2
	exit 0
fi
mkdir -p "$1/chromedriver/linux64/$2"
cp -f "$driver" "$1/chromedriver/linux64/$2/chromedriver"
