#!/bin/sh
# Regenerates the stand-ins' TLS material: twitter-stub.p12 (server key, CN=twitter.com, SAN dns:twitter.com,
# valid 2007-01-01 .. 2040-01-01 so that it also passes under the tests' 2008 clock) and truststore.p12
# (the client trust store holding only that certificate). Both are PKCS12, password "changeit".
set -e
cd "$(dirname "$0")"
rm -f twitter-stub.p12 truststore.p12 twitter-stub.cer
keytool -genkeypair -alias twitter -keyalg RSA -keysize 2048 -sigalg SHA256withRSA \
  -dname "CN=twitter.com" -ext SAN=dns:twitter.com -startdate "2007/01/01 00:00:00" -validity 12053 \
  -storetype PKCS12 -keystore twitter-stub.p12 -storepass changeit -keypass changeit
keytool -exportcert -alias twitter -keystore twitter-stub.p12 -storepass changeit -file twitter-stub.cer
keytool -importcert -noprompt -alias twitter -file twitter-stub.cer \
  -storetype PKCS12 -keystore truststore.p12 -storepass changeit
rm -f twitter-stub.cer
