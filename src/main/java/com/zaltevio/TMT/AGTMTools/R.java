package com.zaltevio.TMT.AGTMTools;

public final class R {
}
