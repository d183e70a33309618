package gov.selrizo.TransIT_ezFARE;

public final class R {
}
