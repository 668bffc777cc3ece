#!/usr/bin/env bash
# Desktop stand-in for machines without a display, a system tray or a sound card (CI, servers).
# Starts Xvfb as the display, Debian's trayer on it as the system tray host, and a PulseAudio
# server whose only sink is a null sink (with libasound2-plugins, Java Sound's ALSA default device
# plays into it in real time; `parec -d saint.monitor` records what played). Waits until each
# answers, runs the given command with DISPLAY set, then ends what it started.
# Usage: bash stubs/desktop.sh COMMAND [ARGS...]   On a real desktop, run the command without it.
set -u
work=$(mktemp -d)
pids=()
finish() {
    for pid in "${pids[@]}"; do kill "$pid" 2>/dev/null; done
    wait 2>/dev/null
    rm -rf "$work"
}
trap finish EXIT
trap 'exit 130' INT TERM

await() { # await WHAT COMMAND...: retries the command for up to 20 seconds
    local what=$1; shift
    for _ in $(seq 200); do "$@" >/dev/null 2>&1 && return 0; sleep 0.1; done
    echo "desktop.sh: $what did not start" >&2
    cat "$work"/*.log >&2
    exit 1
}

Xvfb -displayfd 3 -screen 0 1280x1024x24 -nolisten tcp 3>"$work/display" >"$work/xvfb.log" 2>&1 &
pids+=($!)
await Xvfb test -s "$work/display"
export DISPLAY=:$(head -n 1 "$work/display")
await Xvfb xdpyinfo

trayer --edge bottom --align right --widthtype pixel --width 200 --height 32 >"$work/trayer.log" 2>&1 &
pids+=($!)
await trayer sh -c 'xwininfo -root -tree | grep -q "(\"panel\" \"trayer\")"'

export XDG_RUNTIME_DIR=$work/run
mkdir -m 700 "$XDG_RUNTIME_DIR"
pulseaudio --daemonize=no -n --exit-idle-time=-1 --load=module-native-protocol-unix \
    --load="module-null-sink sink_name=saint" >"$work/pulse.log" 2>&1 &
pids+=($!)
await PulseAudio pactl info

"$@"
