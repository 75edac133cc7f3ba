// Stand-in for ML Kit's com.google.mlkit.vision.barcode.common.Barcode (not served by a registry):
// classifies a decoded QR text and parses a Wi-Fi payload (WIFI:T:…;S:…;P:…;;).
package com.google.mlkit.vision.barcode.common;

public class Barcode {
    public static final int TYPE_TEXT = 7;
    public static final int TYPE_WIFI = 9;

    private final int valueType;
    private final WiFi wifi;

    public Barcode(String rawValue) {
        this.wifi = rawValue.startsWith("WIFI:") ? WiFi.parse(rawValue.substring(5)) : null;
        // Every payload without the WIFI: prefix becomes TYPE_TEXT in this stub, while ML Kit also
        // reports other value types such as URL, email or phone number.
        this.valueType = wifi != null ? TYPE_WIFI : TYPE_TEXT;
    }

    public int getValueType() {
        return valueType;
    }

    /** The Wi-Fi fields, or null when the code is not a Wi-Fi code. */
    public WiFi getWifi() {
        return wifi;
    }

    public static class WiFi {
        public static final int TYPE_OPEN = 1;
        public static final int TYPE_WPA = 2;
        public static final int TYPE_WEP = 3;

        private final String ssid;
        private final String password;
        private final int encryptionType;

        WiFi(String ssid, String password, int encryptionType) {
            this.ssid = ssid;
            this.password = password;
            this.encryptionType = encryptionType;
        }

        public String getSsid() {
            return ssid;
        }

        public String getPassword() {
            return password;
        }

        public int getEncryptionType() {
            return encryptionType;
        }

        /** Reads the KEY:value fields, each ended by an unescaped ';'; a backslash escapes \ ; , : and ". */
        static WiFi parse(String fields) {
            String ssid = "";
            String password = "";
            String type = "";
            StringBuilder field = new StringBuilder();
            for (int i = 0; i <= fields.length(); i++) {
                char c = i < fields.length() ? fields.charAt(i) : ';';
                if (c == '\\' && i + 1 < fields.length() && "\\;,:\"".indexOf(fields.charAt(i + 1)) >= 0) {
                    field.append(fields.charAt(++i));
                } else if (c != ';') {
                    field.append(c);
                } else {
                    String text = field.toString();
                    field.setLength(0);
                    if (text.startsWith("S:")) {
                        ssid = text.substring(2);
                    } else if (text.startsWith("P:")) {
                        password = text.substring(2);
                    } else if (text.startsWith("T:")) {
                        type = text.substring(2);
                    }
                }
            }
            int encryptionType;
            if (type.equalsIgnoreCase("WEP")) {
                encryptionType = TYPE_WEP;
            } else if (type.equalsIgnoreCase("WPA") || type.equalsIgnoreCase("WPA2")
                    || type.equalsIgnoreCase("WPA3") || type.equalsIgnoreCase("SAE")) {
                encryptionType = TYPE_WPA;
            } else {
                encryptionType = TYPE_OPEN;
            }
            return new WiFi(ssid, password, encryptionType);
        }
    }
}
