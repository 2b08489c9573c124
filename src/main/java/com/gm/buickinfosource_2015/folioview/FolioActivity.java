package com.gm.buickinfosource_2015.folioview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.gm.buickinfosource_2015.MainApplication;
import com.gm.buickinfosource_2015.R;
import com.gm.buickinfosource_2015.content.ContentFactory;
import com.gm.buickinfosource_2015.content.MediaPlaybackManager;
import com.gm.buickinfosource_2015.content.RendererFactory;
import com.gm.buickinfosource_2015.debug.log.DpsLog;
import com.gm.buickinfosource_2015.debug.log.DpsLogCategory;
import com.gm.buickinfosource_2015.foliomodel.SupportedOrientations;
import com.gm.buickinfosource_2015.foliomodel.parser.FolioReaderException;
import com.gm.buickinfosource_2015.foliomodel.parser.FolioXmlReader;
import com.gm.buickinfosource_2015.folioview.controller.FolioViewController;
import com.gm.buickinfosource_2015.folioview.controller.HudViewController;
import com.gm.buickinfosource_2015.folioview.controller.NavigationController;
import com.gm.buickinfosource_2015.folioview.controller.ViewControllerFactory;
import com.gm.buickinfosource_2015.folioview.gesture.FolioViewGestureDetector;
import com.gm.buickinfosource_2015.folioview.gesture.FolioViewGestureListener;
import com.gm.buickinfosource_2015.folioview.model.FolioViewModel;
import com.gm.buickinfosource_2015.folioview.view.FolioDrawerLayout;
import com.gm.buickinfosource_2015.image.BitmapFactory;
import com.gm.buickinfosource_2015.image.BitmapPool;
import com.gm.buickinfosource_2015.library.model.LibraryModel;
import com.gm.buickinfosource_2015.library.operation.FolioParse;
import com.gm.buickinfosource_2015.library.operation.Operation;
import com.gm.buickinfosource_2015.library.operation.OperationFactory;
import com.gm.buickinfosource_2015.model.Article;
import com.gm.buickinfosource_2015.model.ContentImpl;
import com.gm.buickinfosource_2015.model.Folio;
import com.gm.buickinfosource_2015.model.FolioPart;
import com.gm.buickinfosource_2015.model.Orientation;
import com.gm.buickinfosource_2015.model.ScrollPosition;
import com.gm.buickinfosource_2015.pdf.PdfManager;
import com.gm.buickinfosource_2015.persistence.PersistenceManager;
import com.gm.buickinfosource_2015.signal.Signal;
import com.gm.buickinfosource_2015.utils.DeviceUtils;
import com.gm.buickinfosource_2015.utils.DpsActivity;
import com.gm.buickinfosource_2015.utils.ModificationKey;
import com.gm.buickinfosource_2015.utils.StorageLocation;
import com.gm.buickinfosource_2015.utils.StorageUtils;
import com.gm.buickinfosource_2015.utils.concurrent.BackgroundExecutor;
import com.gm.buickinfosource_2015.utils.concurrent.ThreadUtils;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.Map;

import javax.inject.Inject;

/**
 * The Activity responsible for managing user interaction with the folio viewer system.
 *
 */
public class FolioActivity extends DpsActivity
{
   private final Object _folioParseOperationLock = new Object();
   
   @Inject
   DeviceUtils _deviceUtils;
   @Inject
   NavigationController _navigationController;
   @Inject
   ContentFactory _contentFactory;
   @Inject
   FolioXmlReader _folioXmlReader;
   @Inject
   ViewControllerFactory _controllerFactory;
   @Inject
   LibraryModel _libraryModel;
   @Inject
   OperationFactory _operationFactory;
   @Inject
   BackgroundExecutor _executor;
   @Inject
   FolioViewModel _viewModel;
   @Inject
   RendererFactory _rendererFactory;
   @Inject
   BitmapFactory _bitmapFactory;
   @Inject
   BitmapPool _bitmapPool;
   @Inject
   PdfManager _pdfManager;
   @Inject
   MediaPlaybackManager _mediaPlaybackManager;
   @Inject
   PersistenceManager _persistenceManager;
   @Inject
   ThreadUtils _threadUtils;
   @Inject
   StorageUtils _storageUtils;
   @Inject
   FolioViewGestureDetector _gestureDetector;
   @Inject
   FolioViewGestureListener _gestureListener;

   private FolioViewController _folioViewController;
   private HudViewController _hudController;
   
   private final Signal.Handler<Operation<FolioParse.Progress>> _folioParseHandler =
         new Signal.Handler<Operation<FolioParse.Progress>>()
         {
            @Override
            public void onDispatch(Operation<FolioParse.Progress> operation)
            {
               String folioId = null;
               synchronized (_folioParseOperationLock)
               {
                  if (_folioParseOperation != null)
                  {
                     folioId = _folioParseOperation.getFolioId();
                  }
                  _folioParseOperation = null;
               }
               
               DpsLog.d(DpsLogCategory.FOLIO_VIEW, "Lazy parse of %s completed!",
                     (folioId == null ? "<unknown>" : folioId));
               
               //-------------------------------------------------
               // Check for and deal with any errors
               //-------------------------------------------------
               Throwable throwable = operation.getThrowable();
               if (throwable != null)
               {
                  postParseError(throwable);
               }
            }
         };
         
    private FolioParse _folioParseOperation;
    private MenuItem _backButton = null;

   /* True if the device's config has been changed and the activity needs to be rotated to match. */
   private boolean _activityNeedsRotation = false;

   /* Top level container of all content for the Activity */
   private FolioDrawerLayout _contentView = null;


   /*Signal handler for when navigation controller is backstack has been saved
   * to allow the activity the ability to deal with new views on the screen.*/
  private final Signal.Handler<Void> _backStackSavedHandler = new Signal.Handler<Void>()
  {
     @Override
     public void onDispatch(Void nothing)
     {
        _threadUtils.runOnUiThread(new Runnable()
        {
           @Override
           public void run()
           {
              if (_backButton != null && !_backButton.isVisible())
              {
                 _backButton.setVisible(true);
              }
           }
        });
     }
  };


   /*Signal handler for when the content controller has navigated back
   * to allow the activity the ability to deal with the availability of "back to previous position button".*/
   private final Signal.Handler<Void> _navigatedBackHandler = new Signal.Handler<Void>()
   {
      @Override
      public void onDispatch(Void nothing)
      {
         _threadUtils.runOnUiThread(new Runnable()
         {
            @Override
            public void run()
            {
               if (!_navigationController.canGoToPreviousReadingPosition())
               {
                  _backButton.setVisible(false);
               }
               _hudController.startHudTimer();
            }
         });
      }
   };

   // The handler for when mounted storage volumes change
   private Signal.Handler<Void> _storageChangedHandler = null;

   public FolioActivity()
   {
      MainApplication.getApplication().getApplicationGraph().inject(this);
   }
   
   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      
      // Parse the arguments and get the folio to display
      Folio folio = getFolioFromExtras(getIntent().getExtras());
      if ((folio != null) && (folio.isViewable()))
      {
         _viewModel.setCurrentFolio(folio);

         // Add a handler to check for the folio's storage being unmounted
         _storageChangedHandler = new Signal.Handler<Void>()
         {
            @Override
            public void onDispatch(Void item)
            {
               // If the activity's storage location was removed, finish the activity
               Folio folio = _viewModel.getCurrentFolio();
               if (folio != null)
               {
                  StorageLocation location = _storageUtils.getLocation(folio.getVolumeId());
                  if ((location == null) || (!location.canWrite()))
                  {
                     // Finish the activity
                     DpsLog.e(DpsLogCategory.FOLIO_VIEW, "Storage location removed");
                     finish();
                  }
               }
            }
         };
         _storageUtils.getStorageChangedSignal().add(_storageChangedHandler);
         
         _hudController = _controllerFactory.createHudViewController(this, folio);

         _hudController.hideHud();

         // Determine what orientation the activity should be using
         SupportedOrientations orientationToRequest = _viewModel.getOrientationToRequest();

         if(orientationToRequest == SupportedOrientations.NONE)
         {
            DpsLog.toast(DpsLogCategory.FOLIO_VIEW, getString(R.string.alert_orientation_folio_does_not_belong_to_section));
            finish();
         }
         else
         {
            Orientation deviceOrientationWhileOpening = _deviceUtils.getCurrentOrientation();

            /*
             * If the folio supports only one orientation and the device is
             * currently in the other one, the activity needs to be rotated.
             */
            if (orientationToRequest == SupportedOrientations.PORTRAIT_ONLY)
            {
               _activityNeedsRotation = deviceOrientationWhileOpening == Orientation.LANDSCAPE;
            }
            else if (orientationToRequest == SupportedOrientations.LANDSCAPE_ONLY)
            {
               _activityNeedsRotation = deviceOrientationWhileOpening == Orientation.PORTRAIT;
            }

            _deviceUtils.setRequestedOrientation(this, orientationToRequest, true);

            if (!_activityNeedsRotation)
            {
               /* Objects are only bound if the activity does not need to be rotated.
               Set the volume control stream to control media volume when it's playing. */
               setVolumeControlStream(AudioManager.STREAM_MUSIC);

               _navigationController.setCurrentFolio(folio);

               //-------------------------------------------------
               // Keep track of whether or not the back button should be displayed.
               //-------------------------------------------------
               _navigationController.getNewPositionSavedSignal().add(_backStackSavedHandler);
               _navigationController.getNavigatedBackSignal().add(_navigatedBackHandler);

               _folioViewController = _controllerFactory.createFolioController(folio, this);
               _contentView = (FolioDrawerLayout)_folioViewController.getView();
               setContentView(_contentView);
               _viewModel.setCurrentOrientation(deviceOrientationWhileOpening);
               _gestureListener.setRoot(_contentView);
               _gestureListener.setUnhandledOnDoubleTapListener(new GestureDetector.OnDoubleTapListener()
               {
                  @Override
                  public boolean onSingleTapConfirmed(MotionEvent event)
                  {
                     // Hide the soft keyboard, then show or hide the HUD
                     View focusedView = getCurrentFocus();
                     if (focusedView != null)
                     {
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                        focusedView.clearFocus();
                     }

                     boolean handled = false;
                     if (_hudController != null)
                     {
                        if (_hudController.hudIsVisible())
                        {
                           _hudController.hideHud();
                        }
                        else
                        {
                           _hudController.showHud();
                        }
                        handled = true;
                     }

                     return handled;
                  }

                  @Override
                  public boolean onDoubleTapEvent(MotionEvent event)
                  {
                     return false;
                  }

                  @Override
                  public boolean onDoubleTap(MotionEvent event)
                  {
                     return false;
                  }
               });

               // Start lazy folio parsing...
               String folioId = folio.getId();
               int focusIndex = 0;
               ScrollPosition scrollPosition = folio.getScrollPosition();
               if (scrollPosition.equals(ScrollPosition.BEGINNING))
               {
                  if (folio.isRightBinding())
                  {
                     focusIndex = folio.getArticles().size() - 1;
                  }
               }
               else
               {
                  focusIndex = scrollPosition.getFocusIndex();
               }

               synchronized (_folioParseOperationLock)
               {
                  if (_folioParseOperation != null)
                  {
                     _folioParseOperation.cancel();
                     _folioParseOperation = null;
                  }

                  _folioParseOperation = _operationFactory.createFolioParse(folio, focusIndex);
                  _folioParseOperation.getWorkDoneSignal().addOnce(_folioParseHandler);
                  DpsLog.d(DpsLogCategory.FOLIO_VIEW, "Kicking off lazy parse of %s...",
                        folioId);

                  try
                  {
                     _folioParseOperation.start(_executor);
                  }
                  catch (Operation.DoubleStartException e)
                  {
                     DpsLog.e(DpsLogCategory.FOLIO_VIEW, e);
                  }
               }
            }
         }
      }
      else
      {
         // We were unable to retrieve a folio from the activity arguments
         DpsLog.e(DpsLogCategory.FOLIO_VIEW, "Failed to load a folio from the Activity extras");
         
         // Kill the activity
         finish();
      }
   }
   
   @Override
   protected void onResume()
   {
      super.onResume();
      _hudController.hideHud();

      /* Checks if the activity needs to be recreated. */
      if (shouldRecreate())
      {
         recreateActivity();
      }
   }

   @Override
   public void onLowMemory()
   {
      super.onLowMemory();
   }
   
   @Override
   public boolean onTouchEvent(MotionEvent event)
   {
      return _gestureDetector.onTouchEvent(event);
   }
   
   /**
    * Parses the arguments passed through the extras and retrieves the folio that this activity is expected
    * to display. 
    * 
    * @param extras The bundle extras to get the properties of the folio.
    */
   private Folio getFolioFromExtras(Bundle extras)
   {
      Folio folio = null;
      if (extras == null)
      {
         DpsLog.e(DpsLogCategory.FOLIO_CONTROLLER, "Bundle extras are null. "
               + "Arguments are required to start the folio activity");
      }
      else
      {
         // First check for a folio id and return the folio in the library
         String folioId = extras.getString("folioId");
         if (folioId != null)
         {
            folio = _libraryModel.getFolios().get(folioId);
         }
         else
         {
            // No folio id was specified, check for a root directory and try to load it
            Object folioRootDirectory = extras.get("folio_dir");
            if (folioRootDirectory == null)
            {
               DpsLog.e(DpsLogCategory.FOLIO_CONTROLLER, "Folio root directory was null");
            }
            else
            {
               // We got a folio root directory object
               
               // First determine the scheme to use
               String scheme = "file";
               Object schemeValue = extras.get("folio_scheme");
               if (schemeValue instanceof String)
               {
                  scheme = (String)schemeValue;
               }
               
               // Now check if we have been passed a manifest filename. Default to "Folio.xml".
               String manifestFilename = "Folio.xml";
               Object manifestValue = extras.get("folio_manifest");
               if (manifestValue instanceof String)
               {
                  manifestFilename = (String)manifestValue;
               }
               
               // Build the Uri for the folio based on the type
               Uri rootUri = null;
               if (folioRootDirectory instanceof Uri)
               {
                  // Use it directly as the root Uri
                  rootUri = (Uri)folioRootDirectory;
               }
               else
               {
                  // Build the Uri from scratch
                  rootUri = Uri.parse(scheme + "://" + folioRootDirectory.toString());
               }
               
               // Get the manifest Uri path
               Uri manifestUri = Uri.withAppendedPath(rootUri, manifestFilename);
               
               // Get the application context
               Context context = getApplicationContext();
               
               // Attempt to load the Folio
               try
               {
                  final InputStream stream = context.getContentResolver().openInputStream(manifestUri);
                  
                  folio = _folioXmlReader.readTopLevelFolioXml(stream, rootUri);
                  
                  //-------------------------------------------------
                  // Now mark it as installed and viewable
                  //-------------------------------------------------
                  try
                  {
                     String fieldName = "modificationKey";

                     Field field = ContentImpl.class.getDeclaredField(fieldName);
                     field.setAccessible(true);
                     ModificationKey modKey = (ModificationKey)field.get(folio);

                     folio.setInstalled(modKey, true);
                     folio.setViewable(modKey, true);
                     folio.setVolumeId(modKey, "internal");

                     //-------------------------------------------------
                     // Check all the parts
                     //-------------------------------------------------
                     Map<String, FolioPart> parts = folio.getPartsMap();
                     for (String partId : parts.keySet())
                     {
                        FolioPart part = parts.get(partId);
                        part.setInstalled(modKey, true);
                     }
                  }
                  catch (Exception e)
                  {
                     DpsLog.e(DpsLogCategory.FOLIO_VIEW, e);
                     folio = null;
                  }
               }
               catch (FolioReaderException fre)
               {
                  // Folio failed to load
                  DpsLog.e(DpsLogCategory.FOLIO_VIEW, fre);
               }
               catch (FileNotFoundException e)
               {
                  DpsLog.e(DpsLogCategory.FOLIO_VIEW, e);
               }
            }
            
         }

      }

      return folio;
   }
   
   @Override
   public void onWindowFocusChanged(boolean hasFocus)
   {
      super.onWindowFocusChanged(hasFocus);
      if ((hasFocus) && (!_hudController.hudIsVisible()))
      {
         // Force Android to keep the status bar hidden
         getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      }
   }
   
   @Override
   protected void onPause()
   {
      super.onPause();
      
      final Folio folio = _viewModel.getCurrentFolio();
      if (folio != null)
      {
         _executor.execute(new Runnable()
         {
            @Override
            public void run()
            {
               DpsLog.d(DpsLogCategory.FOLIO_VIEWMODEL,
                     "Persisting folio model for folio view: id = %s",
                     folio.getId());
               try
               {               
                  folio.persist();
               }
               catch (SQLException e)
               {
                  DpsLog.e(DpsLogCategory.DATABASE, e);
               }
            }
         });
      }
   }
   
   @Override
   protected void onDestroy()
   {
      super.onDestroy();
      
      if (isFinishing() || isChangingConfigurations())
      {
         synchronized (_folioParseOperationLock)
         {
            if (_folioParseOperation != null)
            {
               _folioParseOperation.cancel();
               _folioParseOperation = null;
            }
         }

         if(_folioViewController != null)
         {
            _folioViewController.onDestroy();
            _folioViewController = null;
         }

         /* Release renderer and bitmap resources since the activity is being destroyed. */
         _rendererFactory.releaseResources();
         _bitmapFactory.releaseResources(false);
         
         // Release the folio that was being displayed
         _viewModel.setCurrentFolio(null);
         _viewModel.setCurrentOrientation(null);

         if (!_activityNeedsRotation)
         {
            // Remove the navigation handlers
            _navigationController.getNewPositionSavedSignal().remove(_backStackSavedHandler);
            _navigationController.getNavigatedBackSignal().remove(_navigatedBackHandler);
         }
         
         // Free the storage changed signal
         _storageUtils.getStorageChangedSignal().remove(_storageChangedHandler);
      }
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu)
   {
      boolean created = true;
      
      // Make sure that there is a view associated with the controller
      if (_folioViewController != null)
      {
         getMenuInflater().inflate(R.menu.folio, menu);
         // Remove the about menu item
         menu.removeItem(R.id.action_about);

         //-------------------------------------------------
         // Manipulate the visibility of the back button
         //-------------------------------------------------
         _backButton = menu.findItem(R.id.action_restore_position);
         _backButton.setVisible(_navigationController.canGoToPreviousReadingPosition());
         
         created = true;
      }
      
      return created;
   }
   
   @Override
   public boolean onOptionsItemSelected(MenuItem item)
   {
      boolean handled = false;
       switch(item.getItemId())
       {
       case R.id.action_restore_position:
       {
          _navigationController.goToLastSavedPosition();
       }
       handled = true;
       break;
       case R.id.action_table_of_contents:
          toggleToc();
          handled = true;
          break;
       case R.id.action_about:
          showAboutDialog();
          handled = true;
          break;
       case android.R.id.home:
          _navigationController.gotoLibrary();
          handled = true;
          break;
       default:
          handled = super.onOptionsItemSelected(item);
       }
       return handled;
   }

   @Override
   protected void onNewIntent(Intent intent)
   {
      DpsLog.d(DpsLogCategory.ACTIVITY, "%s@%s - onNewIntent()",
            getClass().getSimpleName(), Integer.toHexString(hashCode()));

      /* Recreate the activity only when a different folio is requested
      * or a reset is forced.*/
      Bundle extras = intent.getExtras();
      Folio newFolio = getFolioFromExtras(extras);

      boolean isResetActivity = extras != null && extras.getBoolean("isResetActivity");
      if ((newFolio != null  && newFolio != _viewModel.getCurrentFolio())||isResetActivity)
      {
         setIntent(intent);
         recreate();
      }
   }


   /**
    * Opens or closes the table of contents view.
    */
   private void toggleToc()
   {
      if(_contentView != null)
      {
         if (_contentView.isDrawerOpen(Gravity.LEFT))
         {
            _contentView.closeDrawer(Gravity.LEFT);
         }
         else
         {
            _contentView.openDrawer(Gravity.LEFT);
         }
      }
      _hudController.hideHud();
   }

   /**
    * Posts an error on the UI thread in the case when an error occurs while
    * trying to parse and render a folio.
    * 
    * @param throwable
    */
   private void postParseError(final Throwable throwable)
   {
      runOnUiThread(new Runnable()
      {
         @Override
         public void run()
         {
            // Let the user know that the folio could not be opened
            DpsLog.toast(DpsLogCategory.FOLIO_VIEW, getString(R.string.alert_folio_could_not_be_opened));
            
            // Close the activity
            finish();
         }
      });
   }

   @Override
   public void onConfigurationChanged(Configuration newConfig)
   {
      DpsLog.d(DpsLogCategory.ACTIVITY, "%s@%s - onConfigurationChanged()",
          getClass().getSimpleName(), Integer.toHexString(hashCode()));
      
      super.onConfigurationChanged(newConfig);
      
      /*
       * Recreate the activity if the displayed orientation no longer matches the device.
       */
      if (shouldRecreate())
      {
         recreateActivity();
      }
   }

   /**
    * Override to implement physical button presses other than the standard Back button.
    */
   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event)
   {
      boolean handled = false;

      // Show the TOC when the menu button is pressed
      if (keyCode == KeyEvent.KEYCODE_MENU)
      {
         toggleToc();
         handled = true;
      }

      if (!handled)
      {
         handled = super.onKeyDown(keyCode, event);
      }

      return handled;
   }

   /**
    * Shows a dialog with info about the Folio and the page currently being displayed.
    */
   private void showAboutDialog()
   {
      Folio folio = _viewModel.getCurrentFolio();
      if (folio != null)
      {
         String message = "Folio ID: " + folio.getLocalStorageId() + "\n";

         int focusIndex = folio.getScrollPosition().getFocusIndex();
         Article article = folio.getArticles().get(focusIndex);
         message += "Article ID: " + article.getLocalStorageId();

         Activity activity = MainApplication.getCurrentActivity();
         if (activity != null)
         {
            new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(R.string.ok, null)
                  .show();
         }
         else
         {
            DpsLog.e(DpsLogCategory.ACTIVITY, "Cannot show about dialog "
                  + "because the currentActivity is null");
         }
      }
   }

   /**
     * Checks whether the displayed folio matches the current device orientation.
     *
     * @return True if the device orientation and the displayed orientation match.
     */
    private boolean isDisplayedFolioOrientationMatchDeviceOrientation()
    {
        Orientation displayedOrientation = _viewModel.getCurrentOrientation();
        Orientation deviceOrientation = _deviceUtils.getCurrentOrientation();

        return (deviceOrientation == displayedOrientation);
    }

    /**
     * Checks if the activity should be recreated.
     *
     * @return True if the activity should be destroyed and recreated, false otherwise.
     */
    private boolean shouldRecreate()
    {
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        boolean isInPausedState = isActivityPaused();
        boolean isScreenOn = pm.isScreenOn();
        boolean isInMatchingOrientation = isDisplayedFolioOrientationMatchDeviceOrientation();

        boolean shouldRecreate = !isInPausedState && isScreenOn && !isInMatchingOrientation;

        return shouldRecreate;
    }
    
    /**
     * Recreates the activity.
     */
   private void recreateActivity()
   {
      _threadUtils.postOnUiThread(new Runnable()
      {
         @Override
         public void run()
         {
            recreate();
         }
      }, 1L, false);
      
   }
   
    /**
     * Checks if the activity is in a paused state or not.
     */
   private boolean isActivityPaused()
   {
      Context ctx = MainApplication.getAppContext();
      KeyguardManager keyguardManager = (KeyguardManager)ctx.getSystemService(Context.KEYGUARD_SERVICE);
      return keyguardManager.inKeyguardRestrictedInputMode();
   }

}
