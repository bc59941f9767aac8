/*
 * Home screen with six cards, each of which opens another activity or the upgrade dialog. On first
 * launch it copies the bundled SQLite database from assets into the app's database path. Opening
 * another screen goes through PurchaseManager and is allowed only when the user is premium or a
 * network is available; otherwise a toast is shown. Back presses are intercepted to show an exit
 * dialog with exit, stay and rate buttons. Nearly every step sits in a try/catch that discards
 * exceptions, so a failed step lets the next one run with whatever fields are already set.
 */
package so.ateya.ahmed.ibn_Hazm_Lib_BN.activies;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.valdesekamdem.library.mdtoast.MDToast;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Random;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import so.ateya.ahmed.ibn_Hazm_Lib_BN.R;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.database.BookItems;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.database.DatabaseHelper;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.my_ads.LocaleUtils;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.my_ads.PurchaseManager;

public class MainActivity extends AppCompatActivity implements View.OnClickListener,
        EasyPermissions.PermissionCallbacks {

    /**
     * Called from the constructor, so LocaleUtils.updateConfig runs before any lifecycle callback,
     * including the layout inflation in onCreate.
     */
    public MainActivity() {
        LocaleUtils.updateConfig(this);
    }

    CardView car1_main, car2_main, car3_main, car4_main, car5_main, car6_main, card_adView1;
    CircleImageView img1, img2, img3, img4, img5, img6;

    int random2;
    String str2 = "";
    String str1 = "";
    int s1 = 1;
    MDToast mdToast;
    Animation animation;
    ScrollView linearLayout;
    RelativeLayout scrol_main;
    /**
     * Static, so the last page title read by getlastreading outlives this activity instance.
     */
    static String value = "";
    DatabaseHelper mDBHelper;
    BookItems product;
    Button btn_save_all2, btn_back_all2, btn_rate_all2;
    Intent intent;
    /**
     * Created and connected in init; every gate on premium or network status reads it, so it must
     * exist before any card is clicked.
     */
    private PurchaseManager purchaseManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: init fills the card views and mDBHelper, and both later blocks use
        // them. If init fails, those blocks hit null fields and their exceptions are swallowed.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        try {
            getpermission();
        } catch (Exception ignored) {
        }
        try {
            init();
        } catch (Exception ignored) {
        }
        try {
            int[] images = {R.drawable.b11, R.drawable.btn_white, R.drawable.btn_white};
            Random random = new Random();

            // nextInt(3) returns 0, 1 or 2, so b11 is chosen one time in three and btn_white two
            // times in three, because btn_white appears twice in the array.
            int index = random.nextInt(images.length);

            int randomImage = images[index];
            random2 = randomImage;
            car1_main.setBackgroundResource(randomImage);
            // All six cards get the same drawable, since random2 is the single value picked above.
            car2_main.setBackgroundResource(random2);
            car3_main.setBackgroundResource(random2);
            car4_main.setBackgroundResource(random2);
            car5_main.setBackgroundResource(random2);
            car6_main.setBackgroundResource(random2);
        } catch (Exception ignored) {
        }

        try {
            File database = getApplicationContext().getDatabasePath("sample.sqlite");
            // The copy runs only when no file exists at the path, so an existing database,
            // including one the user has written to, is never replaced.
            if (!database.exists()) {
                // Opening and closing the helper first leaves a file at the database path, which
                // copyDatabase then overwrites with the asset's bytes.
                mDBHelper.getReadableDatabase();
                mDBHelper.close();
                if (!copyDatabase(getApplicationContext())) {
                    // If the copy fails, the empty file is removed so the next launch copies
                    // again, and onCreate ends here, so the greeting toast and the back callback
                    // below are skipped for this launch.
                    database.delete();
                    return;
                }
                mdToast = MDToast.makeText(getApplicationContext(), "السلام عليكم ورحمة الله وبركاته ", MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS);
                mdToast.show();
            }
        } catch (Exception ignored) {
        }
        try {
            setupCustomBackNavigation();
        } catch (Exception ignored) {
        }

    }

    private void createDataBase() throws IOException {
        mDBHelper.getReadableDatabase();
        mDBHelper.close();
        try {
            File database = getApplicationContext().getDatabasePath("sample.sqlite");
            if (!database.exists()) {
                mDBHelper.getReadableDatabase();
                mDBHelper.close();
                if (copyDatabase(getApplicationContext())) {
                    Toast.makeText(getApplicationContext(), "السلام عليكم ورحمة الله وبركاته", Toast.LENGTH_SHORT).show();
                }
            }

        } catch (Exception mSQLException) {
            Toast.makeText(getApplicationContext(), mSQLException.getMessage().toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Streams the asset into the database path in 1 KB chunks. It returns false on any
     * IOException, including when the asset is missing, and true once all bytes are written and
     * flushed.
     */
    private boolean copyDatabase(Context context) {
        try {
            InputStream inputStream = context.getAssets().open("sample.sqlite");
            // The path is the one DatabaseHelper opens, from getDatabasePath.
            String outFileName = context.getDatabasePath("sample.sqlite").getPath();
            try (OutputStream outputStream = new FileOutputStream(outFileName)) {
                byte[] buff = new byte[1024];
                int length;
                // read returns -1 at the end of the stream, so the loop stops there. For example,
                // a 2500-byte asset is written as 1024, 1024 and 452 bytes.
                while ((length = inputStream.read(buff)) > 0) {
                    outputStream.write(buff, 0, length);
                }
                outputStream.flush();
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private void init() {
        try {
            linearLayout = findViewById(R.id.lin_main_color);
            scrol_main = findViewById(R.id.scrol_main);
            // The helper is created here and not at the field, so every use of mDBHelper in
            // onCreate and onClick depends on init having run first.
            mDBHelper = new DatabaseHelper(this);
            img1 = findViewById(R.id.img1);
            img2 = findViewById(R.id.img2);
            img3 = findViewById(R.id.img3);
            img4 = findViewById(R.id.img4);
            img5 = findViewById(R.id.img5);
            img6 = findViewById(R.id.img6);
            car1_main = findViewById(R.id.car1_main);
            car2_main = findViewById(R.id.car2_main);
            car3_main = findViewById(R.id.car3_main);
            car4_main = findViewById(R.id.car4_main);
            car5_main = findViewById(R.id.car5_main);
            car6_main = findViewById(R.id.car6_main);

            // One shared listener handles all six cards, and onClick tells them apart by view id.
            car1_main.setOnClickListener(this);
            car2_main.setOnClickListener(this);
            car3_main.setOnClickListener(this);
            car4_main.setOnClickListener(this);
            car5_main.setOnClickListener(this);
            car6_main.setOnClickListener(this);

            purchaseManager = new PurchaseManager(this);
            // Starts the billing connection early, so premium status can be known by the time a
            // card is tapped.
            purchaseManager.startConnection();

        } catch (Exception ignored) {
        }
    }

    private void setupCustomBackNavigation() {
        // The callback is created enabled, so every back press on this screen shows the exit
        // dialog instead of finishing the activity.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                exitall();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    private void exitall() {
        try {
            AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(this);
            final View dialogview = getLayoutInflater().inflate(R.layout.exitall, null);
            dialogbuilder.setView(dialogview);
            dialogbuilder.setCancelable(false);
            final AlertDialog Alert = dialogbuilder.create();
            // Showing a dialog from a finishing activity can fail because its window is going
            // away, so the dialog is shown only while the activity is still alive.
            if (!this.isFinishing()) {
                Alert.show();
            }
            Alert.setCanceledOnTouchOutside(true);
            btn_save_all2 = dialogview.findViewById(R.id.btn_save_all2);
            btn_back_all2 = dialogview.findViewById(R.id.btn_back_all2);
            btn_rate_all2 = dialogview.findViewById(R.id.btn_rate_all2);
            btn_save_all2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mdToast = MDToast.makeText(getApplicationContext(), "السلام عليكم ورحمة الله وبركاته ", MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS);
                    mdToast.show();
                    Alert.dismiss();
                    // finishAffinity closes this task's activities, and System.exit(0) then ends
                    // the whole process, so the toast just before it may disappear at once.
                    finishAffinity();
                    System.exit(0);
                }
            });
            btn_back_all2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Alert.dismiss();
                }
            });
            btn_rate_all2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // rateMe starts the store activity before the dialog is dismissed; the dismiss
                    // still runs because rateMe catches its own exceptions.
                    rateMe();
                    Alert.dismiss();
                }
            });
        } catch (Exception ignored) {
        }
    }


    @Override
    public void onClick(View v) {
        try {
            animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_rotate);
            // The checks are separate ifs on the view id, and since only one id can match, exactly
            // one branch acts per click.
            if (v.getId() == R.id.car1_main) {
                try {
                    MoveToAnotherActivity(Sura_Activity.class);
                } catch (Exception ignored) {
                }
            }
            if (v.getId() == R.id.car2_main) {
                try {
                    showUpgradeDialog();
                } catch (Exception ignored) {
                }
            }
            if (v.getId() == R.id.car3_main) {
                try {
                    MoveToAnotherActivity(Frag_Fav.class);
                } catch (Exception ignored) {
                }

            }
            if (v.getId() == R.id.car4_main) {
                try {
                    MoveToAnotherActivity(Note_Activity.class);
                } catch (Exception ignored) {
                }
            }

            if (v.getId() == R.id.car5_main) {
                try {
                    MoveToAnotherActivity(Container_Search.class);
                } catch (Exception ignored) {
                }
            }
            if (v.getId() == R.id.car6_main) {
                // A null page title means no reading position has been saved, so book id 1 opens
                // directly. This branch does not check premium or network status.
                if (mDBHelper.getpage().getPagetitle() == null) {
                    product = mDBHelper.getBookItemsById(1);
                    str1 = product.getTitle();
                    str2 = product.getCate();
                    s1 = product.getId();

                    mdToast = MDToast.makeText(getApplicationContext(), getString(R.string.openmypage) + " " + product.getTitle().toString(),
                            MDToast.LENGTH_LONG, MDToast.TYPE_INFO);
                    mdToast.show();

                    // These extras match the ones in getlastreading, with back set to 1 in both,
                    // so Details receives the same keys whether it opens from the start or
                    // resumes.
                    intent = new Intent(getApplicationContext(), Details.class);
                    intent.putExtra("bid", product.getId());
                    intent.putExtra("btitle", product.getTitle());
                    intent.putExtra("bcate", product.getCate());
                    intent.putExtra("back", 1);
                    startActivity(intent);

                } else {
                    // Resuming a saved position follows the same rule as MoveToAnotherActivity:
                    // premium or network, otherwise a check_net toast.
                    if (purchaseManager.isPremiumUser() || purchaseManager.isNetworkAvailable()) {
                        getlastreading();

                    } else {
                        mdToast = MDToast.makeText(getApplicationContext(), getString(R.string.check_net), MDToast.LENGTH_SHORT, MDToast.TYPE_INFO);
                        mdToast.show();
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Reads the saved page record, treats its title as a book id and opens that book in Details. A
     * title that is not a number makes parseInt throw, and the catch then silently skips the whole
     * open.
     */
    private void getlastreading() {
        try {
            product = mDBHelper.getpage();
            value = product.getPagetitle();
            // For example, a stored title of "7" loads book 7, and its title appears after the
            // resumeread text in the toast.
            int id = Integer.parseInt(value);
            product = mDBHelper.getBookItemsById(id);
            str1 = product.getTitle();
            str2 = product.getCate();
            s1 = product.getId();
            mdToast = MDToast.makeText(getApplicationContext(), getString(R.string.resumeread) + " " + product.getTitle().toString(),
                    MDToast.LENGTH_LONG, MDToast.TYPE_INFO);
            mdToast.show();
            intent = new Intent(getApplicationContext(), Details.class);
            intent.putExtra("bid", product.getId());
            intent.putExtra("btitle", product.getTitle());
            intent.putExtra("bcate", product.getCate());
            intent.putExtra("back", 1);
            startActivity(intent);
        } catch (Exception ignored) {
        }
    }


    private void share_app() {
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            final String appName = getApplicationContext().getPackageName();
            String uri;
            try {
                uri = "https://play.google.com/store/apps/details?id=" + appName;
            } catch (android.content.ActivityNotFoundException anfe) {
                uri = "https://play.google.com/store/apps/details?id=" + appName;
            }
            share.setType("text/plain");
            String text = getString(R.string.sharewithyou) + " \n" + uri;
            share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            share.putExtra(Intent.EXTRA_TEXT, text);
            startActivity(Intent.createChooser(share, this.getResources().getString(R.string.share_app)));
        } catch (Exception ignored) {
        }
    }

    private void rateMe() {
        try {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
            startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
            startActivity(rateIntent);
        } catch (Exception ignored) {
        }
    }

    private void moreapp() {
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"));
            startActivity(browserIntent);
        } catch (Exception ignored) {
        }
    }

    /**
     * EasyPermissions calls this method again once every permission under request code 123 is
     * granted, so the code in the annotation must match the one passed to requestPermissions.
     */
    @AfterPermissionGranted(123)
    private void getpermission() {
        try {
            String[] perms = {Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE};
            // The request is made only when at least one of the three permissions is missing.
            if (!EasyPermissions.hasPermissions(this, perms)) {
                EasyPermissions.requestPermissions(this, "We need permissions because this and that", 123, perms);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which in turn calls onPermissionsGranted,
        // onPermissionsDenied and the @AfterPermissionGranted method on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The settings dialog appears only when at least one denial is permanent, since the system
        // prompt can no longer be shown then; a plain denial leaves things as they are.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Opens the given activity only when the user is premium or a network is available, reading
     * both values from PurchaseManager at the moment of the click; otherwise it shows the
     * check_net toast.
     */
    private void MoveToAnotherActivity(Class<? extends AppCompatActivity> targetActivity) {
        try {
            boolean isPremium = purchaseManager.isPremiumUser();
            boolean isNetworkAvailable = purchaseManager.isNetworkAvailable();

            if (isPremium || isNetworkAvailable) {
                intent = new Intent(getApplicationContext(), targetActivity);
                startActivity(intent);
            } else {
                mdToast = MDToast.makeText(getApplicationContext(), getString(R.string.check_net),
                        MDToast.LENGTH_SHORT, MDToast.TYPE_INFO);
                mdToast.show();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds the upgrade dialog from premium status read once, when the dialog is made, so a
     * purchase completed while the dialog is open does not change it. It throws if purchaseManager
     * or a view is null, and the caller's catch swallows that.
     */
    private void showUpgradeDialog() {
        boolean isPremium = purchaseManager.isPremiumUser();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_upgrade_premium, null);
        builder.setView(view);

        AlertDialog dialog = builder.create();
        dialog.setCancelable(true);

        TextView txtFeatures = view.findViewById(R.id.txt_features);
        Button btnUpgrade = view.findViewById(R.id.btn_upgrade);
        Button btnCancel = view.findViewById(R.id.btn_cancel);

        if (isPremium) {
            // ✅ المستخدم مشترك بالفعل
            txtFeatures.setText("✅ لقد قمت بالفعل بالترقية إلى النسخة المدفوعة مدى الحياة.\n\n" +
                    "• تم إزالة جميع الإعلانات نهائيًا.\n" +
                    "• يمكنك الآن التصفح بدون الحاجة إلى إنترنت.\n\n" +
                    "ℹ️ ملاحظة: تحتاج إلى اتصال بالإنترنت فقط في أول مرة بعد الشراء لإتمام عملية التفعيل من Google.\n" +
                    "⚡ بعد التفعيل، لا حاجة لأي عملية شراء أخرى أو الاتصال بالإنترنت مرة أخرى، التفعيل دائم ومرة واحدة فقط.");

            // ✅ جعل الزر غير فعال
            btnUpgrade.setText("تم التفعيل ✅");
            // A premium user gets a disabled upgrade button and no click listener, so the purchase
            // flow cannot start again from here.
            btnUpgrade.setEnabled(false);
            btnUpgrade.setAlpha(0.5f); // زر باهت
        } else {
            // ✅ المستخدم ما زال لم يشترك
            txtFeatures.setText("✨ النسخة المدفوعة (شراء لمرة واحدة فقط مدى الحياة) تمنحك:\n\n" +
                    "• تجربة خالية تمامًا من الإعلانات المزعجة.\n" +
                    "• تصفح المحتوى بالكامل في أي وقت، وبدون الحاجة للاتصال بالإنترنت.\n\n" +
                    "💎 قم بالترقية الآن وتمتع بجميع المميزات مدى الحياة دون أي رسوم إضافية!");

            // The dialog is dismissed before the billing flow starts, so the purchase screen opens
            // over the home screen and not over the dialog.
            btnUpgrade.setOnClickListener(v -> {
                dialog.dismiss();
                purchaseManager.startPurchaseFlow(this);
            });
        }

        // Cancel only dismisses the dialog in both cases, and setCancelable(true) also lets the
        // user close it with back or a tap outside.
        btnCancel.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

}
