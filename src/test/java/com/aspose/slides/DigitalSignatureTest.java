/*
 * Builds a PKCS12 keystore once with the JDK's keytool and reads the expected certificate bytes
 * straight from it. DigitalSignature must then load that same certificate both from a file path
 * and from the raw bytes. It must also refuse a wrong password or a file that does not exist.
 */
package com.aspose.slides;

import static org.junit.jupiter.api.Assertions.*;

import com.aspose.slides.exceptions.ArgumentException;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DigitalSignatureTest
{
    @TempDir
    static Path dir;
    static Path store;
    static byte[] expected;

    @BeforeAll
    static void makeStore() throws Exception
    {
        store = dir.resolve("signer.p12");
        // keytool is taken from the running JVM's java.home, and its error output is merged into
        // standard output.
        Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "signer", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=Signer",
                "-validity", "30", "-storetype", "PKCS12", "-keystore", store.toString(),
                "-storepass", "secret123", "-keypass", "secret123").redirectErrorStream(true).start();
        // A nonzero exit code means the keystore was not created, and every test below would fail
        // for an unrelated reason.
        assertEquals(0, keytool.waitFor());
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store.toFile()))
        {
            ks.load(in, "secret123".toCharArray());
        }
        // The encoded certificate under the alias, which both constructors must reproduce byte for
        // byte.
        expected = ks.getCertificate("signer").getEncoded();
    }

    @Test
    void readsCertificateByPathAndBytes() throws Exception
    {
        DigitalSignature byPath = new DigitalSignature(store.toString(), "secret123");
        DigitalSignature byBytes = new DigitalSignature(Files.readAllBytes(store), "secret123");
        assertArrayEquals(expected, byPath.getCertificate());
        assertArrayEquals(expected, byBytes.getCertificate());
        assertEquals("", byPath.getComments());
        // A freshly loaded signature is not yet valid, and its comments start as an empty string.
        assertFalse(byPath.isValid());
        byPath.setComments("Approved");
        assertEquals("Approved", byPath.getComments());
    }

    @Test
    void refusesWrongPasswordAndMissingFile() throws Exception
    {
        byte[] data = Files.readAllBytes(store);
        assertThrows(ArgumentException.class, () -> new DigitalSignature(data, "wrong"));
        assertThrows(ArgumentException.class, () -> new DigitalSignature(dir.resolve("none.p12").toString(), "secret123"));
    }
}
