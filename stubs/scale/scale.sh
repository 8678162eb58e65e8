#!/bin/sh
# Stand-in for the serial scale that jamcomm/JAMComm reads: socat makes a pseudo-terminal whose
# slave end is the "serial port" (linked at PORT) and whose master end runs this script again as
# the scale, answering each command line (ending in CR or LF) with a weight reading "<WEIGHT> kg".
#   sh stubs/scale/scale.sh PORT [WEIGHT]     e.g. sh stubs/scale/scale.sh /tmp/ttyJAM0 1.250 &
# The JVM finds the port with -Dgnu.io.rxtx.SerialPorts=PORT, and VW_SOCSYST45 names PORT in
# SOCSYST45_PORTNAME for SOCSYST10_CODIGO = 'VASCULA'.
if [ "$1" = "--answer" ]; then
    # Keep the slave open too, so that the program closing the port is not an end of file for socat.
    exec 3< "$2"
    stdbuf -o0 tr '\r' '\n' | while read -r strComando; do
        [ -n "$strComando" ] && printf '%s kg\r\n' "$3"
    done
    exit
fi
exec socat PTY,link="$1",raw,echo=0 EXEC:"sh $0 --answer $1 ${2:-1.250}"
