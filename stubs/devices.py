#!/usr/bin/env python3
"""Stand-in for the kiosk's four serial devices: pin pad, entry scanner, exit scanner and relay.

It makes four pseudo-terminals, links them under the port names that controls.json gives, and
keeps them open while it runs, so that the kiosk can open, read and close them as often as it
likes. Lines on standard input drive it:
  entry CODE   the entry scanner reads CODE (sent as CODE and CR)
  exit CODE    the exit scanner reads CODE
  pin DIGITS   each digit is pressed on the pin pad (STX, the key's two-character code, ETX)
  key XX       the pin pad sends the two characters XX as a key
  relay TEXT   the relay sends TEXT and CR LF, as it sends its answers
Each line the relay receives is printed as "relay: LINE", and the relay answers "OK LINE".
Run from the project's root:  python3 stubs/devices.py
"""
import json
import os
import pty
import signal
import sys
import threading
import tty

STX, ETX = "\x02", "\x03"
KEY_CODES = {"0": "F0", "1": "E1", "2": "D2", "3": "C3", "4": "B4",
             "5": "A5", "6": "96", "7": "87", "8": "78", "9": "69"}


def open_port(link):
    master, slave = pty.openpty()
    tty.setraw(slave)
    os.makedirs(os.path.dirname(link), exist_ok=True)
    if os.path.lexists(link):
        os.remove(link)
    os.symlink(os.ttyname(slave), link)
    return master, slave


def relay(master):
    line = b""
    while True:
        data = os.read(master, 1)
        if data in (b"\r", b"\n"):
            if line:
                text = line.decode(errors="replace")
                print("relay: " + text, flush=True)
                os.write(master, ("OK " + text + "\r\n").encode())
            line = b""
        else:
            line += data


def main():
    signal.signal(signal.SIGTERM, lambda *args: sys.exit(0))
    with open("controls.json", encoding="utf-8") as f:
        config = json.load(f)
    names = {"pin": "pinpadPort", "entry": "entryScannerPort", "exit": "exitScannerPort", "relay": "relayPort"}
    ports = {device: open_port(config[key]) for device, key in names.items()}
    threading.Thread(target=relay, args=(ports["relay"][0],), daemon=True).start()
    print("devices ready: " + ", ".join(config[key] for key in names.values()), flush=True)
    try:
        for line in sys.stdin:
            parts = line.split()
            if len(parts) != 2 or parts[0] not in ("entry", "exit", "pin", "key", "relay"):
                print("unknown command: " + line.strip(), flush=True)
                continue
            device, value = parts
            if device in ("entry", "exit"):
                data = value + "\r"
            elif device == "relay":
                data = value + "\r\n"
            elif device == "key":
                device, data = "pin", STX + value + ETX
            else:
                data = "".join(STX + KEY_CODES[d] + ETX for d in value if d in KEY_CODES)
            os.write(ports[device][0], data.encode())
            print("sent " + line.strip(), flush=True)
    finally:
        for key in names.values():
            if os.path.islink(config[key]):
                os.remove(config[key])


if __name__ == "__main__":
    main()
