/*
 * native-lib: the keys that MyApp and MainActivity read, as Base64 text that the Java code
 * decodes. The app's real values are not known here: these are Base64 of local stand-in values,
 * http://localhost addresses for the site's main, contact, more-apps and privacy pages and
 * placeholder ad ids.
 */
#include <jni.h>

#define KEY(cls, name, value) \
    JNIEXPORT jstring JNICALL Java_names_xalwan_com_##cls##_##name(JNIEnv *env, jobject self) { \
        return (*env)->NewStringUTF(env, value); \
    }

#define MAIN_URL "aHR0cDovL2xvY2FsaG9zdDo4MDgwLw=="

KEY(MyApp, MainAppKey, MAIN_URL)
KEY(activities_MainActivity, MainAppKey, MAIN_URL)
KEY(activities_MainActivity, ContactKey, "aHR0cDovL2xvY2FsaG9zdDo4MDgwL2NvbnRhY3Q=")
KEY(activities_MainActivity, MoreAppKey, "aHR0cDovL2xvY2FsaG9zdDo4MDgwL2FwcHM=")
KEY(activities_MainActivity, PravicyKey, "aHR0cDovL2xvY2FsaG9zdDo4MDgwL3ByaXZhY3k=")
KEY(activities_MainActivity, adAppKey, "Y2EtYXBwLXB1Yi0wMDAwMDAwMDAwMDAwMDAwfjAwMDAwMDAwMDA=")
KEY(activities_MainActivity, adInterKey, "Y2EtYXBwLXB1Yi0wMDAwMDAwMDAwMDAwMDAwLzAwMDAwMDAwMDA=")
