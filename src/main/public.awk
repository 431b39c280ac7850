# Writes values/public.xml from R.java: a <public> for each entry, so that aapt gives it R's id,
# and an <item type="id"> for each R.id entry, as aapt refuses a public id that is not defined.
BEGIN { print "<resources>" }
/static final class/ { type = $5 }
/static final int/ {
    sub(/;/, "", $7)
    if (type == "id") printf "    <item type=\"id\" name=\"%s\"/>\n", $5
    printf "    <public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", type, $5, $7
}
END { print "</resources>" }
