#!/bin/sh
# Stand-in for the university's campus server: makes its mutual-TLS material once (keytool only).
# CA -> truststore.p12 (CA cert, password changeit), server.p12 (api.campus.example, changeit),
# ../../src/main/res/raw/client (client identity, PKCS12, password CLIENT_CERT_PASSWORD).
set -e
cd "$(dirname "$0")"
T=$(mktemp -d); V=36500; K="-keyalg RSA -keysize 2048 -validity $V"
keytool -genkeypair $K -alias ca -dname "CN=Campus Stand-in CA" -ext bc:c -keystore $T/ca.p12 -storepass changeit
keytool -exportcert -rfc -alias ca -keystore $T/ca.p12 -storepass changeit -file $T/ca.pem
rm -f truststore.p12 server.p12 ../../src/main/res/raw/client
keytool -importcert -noprompt -alias ca -file $T/ca.pem -keystore truststore.p12 -storepass changeit
issue() { # $1 keystore, $2 password, $3 alias, $4 dname, $5 extensions
  keytool -genkeypair $K -alias $3 -dname "$4" -keystore $1 -storepass $2
  keytool -certreq -alias $3 -keystore $1 -storepass $2 -file $T/$3.csr
  keytool -gencert -rfc -validity $V -alias ca -keystore $T/ca.p12 -storepass changeit $5 -infile $T/$3.csr -outfile $T/$3.pem
  cat $T/ca.pem $T/$3.pem > $T/$3.chain
  keytool -importcert -noprompt -alias $3 -file $T/$3.chain -keystore $1 -storepass $2
}
issue server.p12 changeit server "CN=api.campus.example" "-ext san=dns:api.campus.example,dns:localhost,ip:127.0.0.1 -ext eku=serverAuth"
issue ../../src/main/res/raw/client CLIENT_CERT_PASSWORD client "CN=Campus App Client" "-ext eku=clientAuth"
rm -rf $T
