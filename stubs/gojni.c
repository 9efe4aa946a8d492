/* Stand-in for the Go core's libgojni, one session at a time. */
#include <jni.h>
#include <netdb.h>
#include <stdio.h>
#include <string.h>
#include <unistd.h>
#define F(type, name, ...) JNIEXPORT type JNICALL Java_org_galbeto_mobile_##name(JNIEnv *e, jobject o, ##__VA_ARGS__)

static char server[256], last[300];
static unsigned seed;

F(void, Mobile__1init) {}

F(jint, Session__1_1NewSession, jstring cfg) {
    const char *s = (*e)->GetStringUTFChars(e, cfg, 0);
    *server = seed = 0;
    sscanf(strstr(s, "\"server\":"), "\"server\":\"%255[^\"]", server);
    sscanf(strstr(s, "\"seed\":"), "\"seed\":\"%6x", &seed);
    (*e)->ReleaseStringUTFChars(e, cfg, s);
    sprintf(last, "%s not probed", server);
    return 1;
}

F(void, Session_probe) {
    char host[256], *port = strrchr(strcpy(host, server), ':');
    struct addrinfo *ai;
    int ok = 0;
    if (port && (*port++ = 0, !getaddrinfo(host, port, 0, &ai))) {
        int fd = socket(ai->ai_family, SOCK_STREAM, 0);
        ok = !connect(fd, ai->ai_addr, ai->ai_addrlen);
        close(fd);
        freeaddrinfo(ai);
    }
    sprintf(last, ok ? "%s reachable" : "cannot reach %s", server);
    if (!ok) (*e)->ThrowNew(e, (*e)->FindClass(e, "java/lang/Exception"), last);
}

F(jstring, Session_address) {
    char out[16];
    sprintf(out, "100.%u.%u.%u", 64 | seed >> 16 & 63, seed >> 8 & 255, seed & 255);
    return (*e)->NewStringUTF(e, out);
}

F(jstring, Session_diagnostics) {
    return (*e)->NewStringUTF(e, last);
}

F(void, Session_close) {
    strcpy(last, "closed");
}
