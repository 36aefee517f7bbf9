// Stand-in for the framework's native tar writer of full backups (FullBackup.backupToTar), which
// Robolectric runs as a no-op: it records the path of each file a backup hands it and writes nothing.
package com.google.android.wallpaper.effects.host;

import android.app.backup.FullBackup;
import android.app.backup.FullBackupDataOutput;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = FullBackup.class, isInAndroidSdk = false)
public class BackupTarWriter {
  public static final List<String> files = new ArrayList<>();

  @Implementation
  protected static int backupToTar(
      String packageName,
      String domain,
      String linkdomain,
      String rootpath,
      String path,
      FullBackupDataOutput output) {
    files.add(path);
    return 0;
  }
}
