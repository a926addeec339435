#!/usr/bin/env bash
# Puts React Native's classes (classes.jar of the release AAR in the npm package) at lib/, once.
set -euo pipefail
cd "$(dirname "$0")"
jar=lib/react-native-0.70.15.jar
[ -f "$jar" ] && exit 0
tmp=$(mktemp -d)
trap 'rm -rf "$tmp"' EXIT
aar=package/android/com/facebook/react/react-native/0.70.15/react-native-0.70.15-release.aar
(cd "$tmp" && npm pack -q react-native@0.70.15 >/dev/null && tar xzf react-native-0.70.15.tgz "$aar" && jar xf "$aar" classes.jar)
mkdir -p lib
mv "$tmp/classes.jar" "$jar"
