#!/usr/bin/env bash
# Stand-in for the Android SDK's `emulator -avd <name>`: starts the named virtual device and runs
# until it is stopped. The device itself is served by the Appium stand-in (../appium/appium-stub.js).
if ! "$(dirname "$0")/list-avds.sh" | grep -qx "$1"; then
	echo "emulator: unknown AVD name [$1]" >&2
	exit 1
fi
echo "emulator: $1 booted"
exec sleep 3600
