#!/bin/bash
# Starts the example host program (README, "Example"): the database of db/ with the example's
# login, the web server stand-in of stubs/server/ (unless port 8024 answers), the library build,
# then example/JAMEjemplo. Run as root from the repository; needs a display (xvfb-run -a without one).
set -euo pipefail
cd "$(dirname "$0")/.."
bash db/start.sh ejemplo ejemplo
if ! (exec 3<>/dev/tcp/127.0.0.1/8024) 2>/dev/null; then
    mkdir -p target/web
    java stubs/server/JAMWebServer.java target/web 8024 > target/web.log 2>&1 &
fi
mvn -q -B compile dependency:build-classpath -Dmdep.includeScope=runtime -Dmdep.outputFile=target/example-cp.txt
CP="target/classes:$(cat target/example-cp.txt)"
# Compiled, not run from source: JAMLibKernel.JAMFormCall loads the form by name from the class path.
javac -d target/example -cp "$CP" example/*.java
java --add-opens java.desktop/javax.swing=ALL-UNNAMED -cp "target/example:$CP" JAMEjemplo
