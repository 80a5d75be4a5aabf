// Stand-in for the zxing fork's DecodeHints (com.google.zxing.DecodeHints, also seen as
// com.google.decoder.DecodeHints), which no public registry serves. The QR code only passes it
// along and stores it, so it has no members.
package com.google.zxing;

public final class DecodeHints {
}
